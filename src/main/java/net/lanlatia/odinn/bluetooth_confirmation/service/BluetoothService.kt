/*
 * Wraps the Android Bluetooth adapter and companion device manager, and exposes three StateFlows:
 * the adapter status, the latest scan result that matches a target MAC, and the IntentSender for a
 * pending companion association. Both startScanDevice and startDeviceConnectionMacFilter first
 * call isAdapterReadyForWork, which refreshes the status flow. Scanning runs in a private IO
 * coroutine scope with no scan filters. The shared BtDeviceScanner forwards only results for the
 * target MAC into scanResult. stopScan stops that scanner and cancels the scope's pending
 * coroutines. Association runs through a CompanionDeviceManager callback, which publishes the
 * IntentSender for a caller to launch.
 */
package net.lanlatia.odinn.bluetooth_confirmation.service

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.companion.AssociationInfo
import android.companion.AssociationRequest
import android.companion.BluetoothDeviceFilter
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import net.lanlatia.odinn.bluetooth_confirmation.domain.BluetoothAdapterStatus

import timber.log.Timber

@Singleton
class BluetoothService @Inject constructor(
    @ApplicationContext private val context: Context
) {

    companion object {
        private val TAG = BluetoothService::class.simpleName ?: "BTS"
        const val SELECT_DEVICE_REQUEST_CODE = 111
        const val DISCOVERY_TIMEOUT = 2
    }

    private val bluetoothManager = context.getSystemService(BluetoothManager::class.java)
    /**
     * Null when the device has no Bluetooth adapter or no BluetoothManager, so every use goes
     * through a null check or a safe call.
     */
    private val bluetoothAdapter: BluetoothAdapter? = bluetoothManager?.adapter
    private val deviceManager =
        context.getSystemService(Context.COMPANION_DEVICE_SERVICE) as CompanionDeviceManager

    /**
     * Stays null until isAdapterReadyForWork, startScanDevice or setBtAdapterEnableStatus writes a
     * value.
     */
    private val _bluetoothAdapterStatus: MutableStateFlow<BluetoothAdapterStatus?> =
        MutableStateFlow(null)
    val bluetoothAdapterStatus: StateFlow<BluetoothAdapterStatus?> = _bluetoothAdapterStatus

    /**
     * Holds only the most recent matching result, and each new match replaces the one before it.
     */
    private val _scannedResult: MutableStateFlow<ScanResult?> = MutableStateFlow(null)
    val scanResult: StateFlow<ScanResult?> = _scannedResult

    private val _connectionIntentSender: MutableStateFlow<IntentSender?> = MutableStateFlow(null)
    val connectionIntentSender: StateFlow<IntentSender?> = _connectionIntentSender

    /**
     * SupervisorJob keeps a failed scan coroutine from cancelling the scope. Because stopScan
     * cancels only the children, later scans can still launch here.
     */
    private val scanScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * A single callback instance is kept so that stopScan can pass the same object that startScan
     * registered.
     */
    private val scanCallback = BtDeviceScanner(
        onDeviceFound = {
            _scannedResult.value = it
        }
    )

    init {
        if (bluetoothAdapter == null) {
            Timber.tag(TAG).e("bluetoothAdapter null")
        }
    }

    /**
     * Writes ACTIVE or DISABLE into the status flow on every call, besides returning the
     * readiness.
     */
    fun isAdapterReadyForWork(): Boolean {
        val status = bluetoothAdapter != null && bluetoothAdapter.isEnabled
        if (status) {
            _bluetoothAdapterStatus.value = BluetoothAdapterStatus.ACTIVE
        } else {
            _bluetoothAdapterStatus.value = BluetoothAdapterStatus.DISABLE
        }
        return status
    }

    fun startScanDevice(targetMAC: String) {
        if (!isAdapterReadyForWork()) return
        bluetoothAdapter?.let { adapter ->
            scanScope.launch {
                val settings = ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build()

                // The permission is checked inside the coroutine. When it is denied, the status
                // becomes DISABLE even though the adapter itself may be enabled.
                if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.BLUETOOTH_SCAN
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    _bluetoothAdapterStatus.value = BluetoothAdapterStatus.DISABLE
                    return@launch
                }

                Timber.tag(TAG).e("startScanDevice with mac $targetMAC")
                // The MAC is set before startScan, so the first callbacks are already compared
                // against the new target.
                scanCallback.targetMac = targetMAC
                // An empty filter list reports every advertising device. The MAC match happens in
                // BtDeviceScanner instead.
                adapter.bluetoothLeScanner.startScan(emptyList(), settings, scanCallback)
            }
        }
    }

    fun startDeviceConnectionMacFilter(macAddress: String) {
        if (!isAdapterReadyForWork()) return

        // BluetoothDeviceFilter expects the address in upper-case form, so for example
        // "aa:bb:cc:dd:ee:ff" becomes "AA:BB:CC:DD:EE:FF".
        val filters = listOf(
            BluetoothDeviceFilter.Builder()
                .setAddress(macAddress.uppercase())
                .build()
        )

        val pairingRequest = AssociationRequest.Builder()
            .addDeviceFilter(filters.first())
            .setSingleDevice(true)
            .build()

        // Passing a null handler makes CompanionDeviceManager deliver these callbacks on the main
        // thread.
        deviceManager.associate(pairingRequest, object : CompanionDeviceManager.Callback() {
            override fun onDeviceFound(intentSender: IntentSender) {
                Timber.tag(TAG).e("onDeviceFound: $intentSender")
                super.onDeviceFound(intentSender)
                // The sender is only published here. Showing the system chooser is left to whoever
                // collects connectionIntentSender.
                _connectionIntentSender.value = intentSender
            }

            override fun onAssociationCreated(associationInfo: AssociationInfo) {
                Timber.tag(TAG).e("onAssociationCreated: $associationInfo")
            }

            override fun onFailure(errorMessage: CharSequence?) {
                Timber.tag(TAG).e("onFailure: $errorMessage")
            }
        }, null)
    }

    /**
     * Lets a caller set the status directly, without checking the adapter.
     */
    fun setBtAdapterEnableStatus(status: BluetoothAdapterStatus) {
        _bluetoothAdapterStatus.value = status
    }

    fun stopScan() {
        // Uses safe calls, so this does nothing when there is no adapter or no LE scanner.
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        scanScope.coroutineContext.cancelChildren()
    }

    class BtDeviceScanner(
        val onDeviceFound: (ScanResult) -> Unit
    ) : ScanCallback() {

        var targetMac: String = ""

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            Timber.tag(TAG)
                .e("onScanResult: ${result?.rssi} ${result?.device?.name} ${result?.device?.address}")
            // A blank targetMac matches nothing, so results are forwarded only after
            // startScanDevice sets one. The match ignores case, as the connection filter takes the
            // address upper-cased.
            if (!targetMac.isBlank() && targetMac.equals(result?.device?.address, ignoreCase = true)) {
                // The let skips the call when the result is null, so onDeviceFound only ever
                // receives a non-null ScanResult.
                result?.let { onDeviceFound(it) }
            }

        }
    }
}
