/*
 * Turns broadcasts into stored sensor rows. startReceiving registers one receiver for
 * ACTION_SENSORS_DATA. For each broadcast it decodes the EXTRA_DATA string on the IO application
 * scope and passes the list to SensorsRepository.saveSensorData. The receiver field is the only
 * shared state: it guards against a second registration and lets stopReceiving unregister it.
 */
package net.lanlatia.odinn.machine_learning.sensors.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.machine_learning.sensors.data.remote.model.ApiSensors
import net.lanlatia.odinn.machine_learning.sensors.domain.repository.SensorsRepository
import timber.log.Timber

/**
 * Receives the watch's sensor samples, relayed to the app as broadcasts holding a JSON array of
 * [ApiSensors] in the [EXTRA_DATA] extra, and stores them in the sensors table.
 */
@Singleton
class SensorsTransferService @Inject constructor(
    private val repository: SensorsRepository,
    @ApplicationScopeIO private val scope: CoroutineScope,
) {
    companion object {
        const val TAG = "SensorsTransferService"
        const val ACTION_SENSORS_DATA = "net.lanlatia.odinn.action.SENSORS_DATA"
        const val EXTRA_DATA = "data"
        /**
         * ignoreUnknownKeys lets JSON keys that ApiSensors lacks pass without failing the decode.
         */
        private val json = Json { ignoreUnknownKeys = true }
    }

    /**
     * Non-null exactly while a receiver is registered by startReceiving.
     */
    private var receiver: BroadcastReceiver? = null

    fun startReceiving(context: Context) {
        // A second start is a no-op while a receiver is registered.
        if (receiver != null) return
        val newReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A broadcast with no intent or no string extra is dropped silently.
                val data = intent?.getStringExtra(EXTRA_DATA) ?: return
                // Decoding and saving run on the injected scope, not inside onReceive itself.
                scope.launch {
                    // Only the decode is inside runCatching. Malformed JSON drops the whole batch
                    // and is logged. An exception thrown by saveSensorData is not caught here.
                    runCatching { json.decodeFromString<List<ApiSensors>>(data) }
                        .onSuccess { repository.saveSensorData(it) }
                        .onFailure { Timber.tag(TAG).e(it, "Bad sensor data") }
                }
            }
        }
        // The receiver is registered on the context passed in, and stopReceiving must be given the
        // same context to remove it.
        ContextCompat.registerReceiver(
            context,
            newReceiver,
            IntentFilter(ACTION_SENSORS_DATA),
            ContextCompat.RECEIVER_EXPORTED,
        )
        // The field is set only after registration returns, so a throwing registration leaves the
        // service able to retry.
        receiver = newReceiver
        Timber.tag(TAG).d("Receiving started")
    }

    fun stopReceiving(context: Context) {
        // The field is cleared before unregistering, so a later startReceiving can register again.
        // runCatching swallows the exception thrown when this context does not hold the receiver.
        val current = receiver ?: return
        receiver = null
        runCatching { context.unregisterReceiver(current) }
        Timber.tag(TAG).d("Receiving stopped")
    }
}
