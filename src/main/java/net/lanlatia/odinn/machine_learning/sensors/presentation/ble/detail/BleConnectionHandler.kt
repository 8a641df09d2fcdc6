/*
 * Keeps a BLE GATT client connected: it mirrors the client's connection state into a state flow
 * and runs a timed reconnect loop whenever the link drops. Call observeConnection first. It stores
 * the client and collects its state, which starts the loop on disconnect and stops it on connect.
 * The loop, manualReconnect and clear share the reconnect job, the stored client and the
 * disconnect time. After five minutes without a connection the loop stops and raises
 * needManualConnect, which a manual reconnect clears.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail

import java.util.UUID
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState
import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray
import timber.log.Timber

class BleConnectionHandler(
    private val scope: CoroutineScope
) {
    /**
     * Starts as disconnected until the first state arrives from an observed client.
     */
    private val _connectionState = MutableStateFlow(GattConnectionState.STATE_DISCONNECTED)
    val connectionState = _connectionState.asStateFlow()
    /**
     * Non-null only while a loop has been started and not yet stopped or cleared.
     */
    private var reconnectJob: Job? = null
    private var connection: ClientBleGatt? = null
    private val _needManualConnect = MutableStateFlow(false)
    val needManualConnect = _needManualConnect.asStateFlow()
    /**
     * Start of the current five-minute reconnect window. It is null when no loop runs, and a loop
     * that finds it null ends.
     */
    private var disconnectTimestamp: Instant? = null

    fun observeConnection(connection: ClientBleGatt) {
        this.connection = connection
        // Stops any loop left from a previous client so it cannot call reconnect on the wrong
        // connection.
        stopReconnectionLoop()
        connection
            .connectionState
            .distinctUntilChanged()
            .onEach { state ->
                Timber.tag(TAG).d("connectionState: $state")
                _connectionState.value = state
                if (state == GattConnectionState.STATE_DISCONNECTED) {
                    startReconnectionLoop()
                } else if (state == GattConnectionState.STATE_CONNECTED) {
                    stopReconnectionLoop()
                }
            }
            .launchIn(scope)
    }

    private fun startReconnectionLoop() {
        // The guard keeps a single loop running and stops a repeated disconnect from restarting
        // the five-minute window.
        if (reconnectJob?.isActive == true) return
        Timber.tag(TAG).d("startReconnectionLoop")
        disconnectTimestamp = Clock.System.now()
        reconnectJob = scope.launch {
            var attempt = 0
            var delayTime = 5.seconds
            while (isActive) {
                if (_connectionState.value == GattConnectionState.STATE_CONNECTED) {
                    // Stopping also nulls disconnectTimestamp, so the check below returns and this
                    // loop ends.
                    stopReconnectionLoop()
                }
                val now = Clock.System.now()
                val disconnectedAt = disconnectTimestamp ?: return@launch
                // With the window measured from the first disconnect, a link still down at five
                // minutes hands control to the user.
                if (now - disconnectedAt >= 5.minutes) {
                    Timber.tag(TAG).d("Disconnected >= 5 minutes")
                    _needManualConnect.value = true
                    return@launch
                }
                // Reconnect is only requested while fully disconnected, not while a connect is
                // already in progress.
                if (_connectionState.value == GattConnectionState.STATE_DISCONNECTED && _needManualConnect.value.not()) {
                    Timber.tag(TAG).d("Try reconnect")
                    connection?.reconnect()
                }
                delay(delayTime)
                attempt++
                delayTime = if (attempt < 3) 5.seconds else 30.seconds
            } // if connected - just stops the loop
        }
    }

    private fun stopReconnectionLoop() {
        Timber.tag(TAG).d("Stop connection loop")
        reconnectJob?.cancel()
        reconnectJob = null
        // Clearing the flag here means any stop, including a successful connect, withdraws the
        // manual-connect prompt.
        _needManualConnect.value = false
        disconnectTimestamp = null
    }

    suspend fun startSending() {
        writeData(byteArrayOf())
    }

    suspend fun stopSending() {
        writeData(byteArrayOf())
    }

    /** Writes to the Nordic UART service's write characteristic, the counterpart of the one subscribed to. */
    private suspend fun writeData(data: ByteArray) {
        val service = connection?.services?.value
            ?.findService(UUID.fromString(SensorsBleConfirmationViewModel.UUID_SERVICE_NORDIC_UART))
        // Returns without writing if services are not yet discovered or the UART service or
        // characteristic is absent.
        val characteristic =
            service?.findCharacteristic(UUID.fromString(SensorsBleConfirmationViewModel.UUID_CHARACTERISTIC_NORDIC_UART_WRITE)) ?: return
        try {
            val payload = DataByteArray(data)
            characteristic.write(payload)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
        }
    }

    fun manualReconnect() {
        if (connection == null) return
        Timber.tag(TAG).d("manualReconnect")
        stopReconnectionLoop()
        _needManualConnect.value = false
        // Restarts the five-minute window from now, so the loop started below retries again before
        // asking the user once more.
        disconnectTimestamp = Clock.System.now()
        connection?.reconnect()
        startReconnectionLoop()
    }

    fun clear() {
        // The send runs on the IO dispatcher in the background, and its errors are only logged.
        scope.launch(Dispatchers.IO) {
            try { stopSending() } catch (e: Exception) { Timber.tag(TAG).e(e) }
        }
        disconnectTimestamp = null
        connection = null
        reconnectJob?.cancel()
        reconnectJob = null
    }

    companion object {
        private const val TAG = "BleSensorConnectionHandler"
    }

}
