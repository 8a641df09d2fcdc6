/*
 * Keeps one screen state for confirming a Bluetooth device by copying what a Bluetooth service
 * emits (adapter status, scan results, connection intent sender) into a single state flow. The
 * init block starts one collector per service flow. Callers first store a target with
 * setTargetData; later adapter status changes and the public actions read that target from the
 * current state. When the adapter turns active and a target MAC is stored, a scan starts, and each
 * scan result updates the name and signal strength.
 */
package net.lanlatia.odinn.bluetooth_confirmation.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.lanlatia.odinn.bluetooth_confirmation.domain.BluetoothAdapterStatus
import net.lanlatia.odinn.bluetooth_confirmation.service.BluetoothService
import net.lanlatia.odinn.bluetooth_confirmation.ui.BluetoothConfirmationStateUI
import timber.log.Timber

@HiltViewModel
class BluetoothConfirmationViewModel @Inject constructor(
    private val bluetoothService: BluetoothService,
) : ViewModel() {

    companion object {
        private val TAG = BluetoothConfirmationViewModel::class.simpleName.orEmpty()
    }

    private val _uiState =
        MutableStateFlow(BluetoothConfirmationUIState())
    val uiState: StateFlow<BluetoothConfirmationUIState> = _uiState

    init {
        viewModelScope.launch {
            // Each collect keeps running while its flow is active, so each one needs its own child
            // coroutine or the later collectors would never start.
            launch { collectBluetoothAdapterStatus() }
            launch { collectScanResults() }
            launch { collectConnectionIntentSender() }
        }
    }

    private suspend fun collectBluetoothAdapterStatus() {
        bluetoothService.bluetoothAdapterStatus.collect { status ->
            Timber.tag(TAG).e("btAdapterStatus: $status")

            // The target is read when each status arrives, so a target stored after the ACTIVE
            // status starts no scan until another status is emitted.
            val targetMAC = uiState.value.bluetoothConfirmationStateUI.targetMAC
            if (status == BluetoothAdapterStatus.ACTIVE && targetMAC != null) {
                bluetoothService.startScanDevice(targetMAC)
            }

            _uiState.update {
                it.copy(
                    bluetoothConfirmationStateUI = it.bluetoothConfirmationStateUI.copy(
                        bluetoothAdapterStatus = status
                    )
                )
            }
        }
    }

    private suspend fun collectScanResults() {
        bluetoothService.scanResult.collect { scanResult ->
            scanResult?.let { scan ->
                val targetRSSI = uiState.value.bluetoothConfirmationStateUI.targetRSSI
                // The scan stops once the measured signal reaches the target: with a target of
                // -60, a result of -55 stops it, while -70 keeps it running.
                targetRSSI?.let { rssi ->
                    if (rssi <= scan.rssi) { bluetoothService.stopScan() }
                }

                // The state is still updated with the result that stopped the scan.
                _uiState.update {
                    it.copy(
                        bluetoothConfirmationStateUI = it.bluetoothConfirmationStateUI.copy(
                            targetDeviceName = scan.device.name,
                            currentRSSI = scan.rssi
                        )
                    )
                }
            }
        }
    }

    private suspend fun collectConnectionIntentSender() {
        bluetoothService.connectionIntentSender.collect { intentSender ->
            _uiState.update {
                it.copy(foundConnectDeviceIntent = intentSender)
            }
        }
    }

    fun checkBtAdapter() {
        bluetoothService.isAdapterReadyForWork()
    }

    fun setBtAdapterStatus(status: BluetoothAdapterStatus) {
        bluetoothService.setBtAdapterEnableStatus(status)
    }

    fun showRequiredDevices() {
        val targetMAC = uiState.value.bluetoothConfirmationStateUI.targetMAC
        // With no stored target MAC, nothing is started.
        if (targetMAC != null) {
            bluetoothService.startDeviceConnectionMacFilter(targetMAC)
        }
    }

    fun startSDeviceConnection() {
        val targetMAC = uiState.value.bluetoothConfirmationStateUI.targetMAC
        if (targetMAC != null) {
            bluetoothService.startDeviceConnectionMacFilter(targetMAC)
        }
    }

    fun clearState() {
        // This resets only the state; the three collectors keep running and keep writing into the
        // new state.
        _uiState.value = BluetoothConfirmationUIState()
    }

    fun setTargetData(
        targetMAC: String,
        targetRSSI: Int?,
        isConnectionNeed: Boolean
    ) {
        // This builds a fresh nested state, so fields not passed here go back to their defaults
        // and drop any adapter status, name or RSSI stored earlier.
        _uiState.update {
            it.copy(
                bluetoothConfirmationStateUI = BluetoothConfirmationStateUI(
                    targetMAC = targetMAC,
                    targetRSSI = targetRSSI,
                    isConnectionNeed = isConnectionNeed
                )
            )
        }
    }
}
