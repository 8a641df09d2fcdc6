/*
 * Scans for nearby BLE devices once, when the view model is created, and exposes the growing
 * device list as a StateFlow for the UI. Collection runs in viewModelScope, so scanning stops when
 * the view model is cleared.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.list

import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import net.lanlatia.odinn.common.services.PermissionChecker
import no.nordicsemi.android.kotlin.ble.core.ServerDevice
import no.nordicsemi.android.kotlin.ble.scanner.BleScanner
import no.nordicsemi.android.kotlin.ble.scanner.aggregator.BleScanResultAggregator

@HiltViewModel
class SensorsBleListViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val permissionChecker: PermissionChecker,
) : ViewModel() {

    private val _scanResult = MutableStateFlow<List<ServerDevice>>(emptyList())
    val scanResult: StateFlow<List<ServerDevice>> = _scanResult.asStateFlow()

    init {
        scanDevices()
    }

    private fun scanDevices() {
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12 (API
        // 31), so older versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissionGranted = permissionChecker.hasPermissions(
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT"
            )

            if (!permissionGranted) {
                // Nothing retries later, so if permission is missing the list stays empty for this
                // view model's lifetime.
                return
            }
        }

        // Created once outside map, so its state carries across scan results and each emitted list
        // reflects every device seen so far.
        val aggregator = BleScanResultAggregator()

        BleScanner(context).scan()
            .map {
                aggregator.aggregateDevices(it)
            }
            .onEach { list ->
                _scanResult.update { list }
            }
            .launchIn(viewModelScope)
    }

    companion object {
        const val LOG_TAG = "ScanResult"
    }

}
