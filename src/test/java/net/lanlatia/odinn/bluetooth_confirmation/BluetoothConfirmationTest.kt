package net.lanlatia.odinn.bluetooth_confirmation

import android.app.Activity
import android.app.PendingIntent
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.companion.CompanionDeviceManager
import android.content.Intent
import androidx.compose.ui.test.performClick
import net.lanlatia.odinn.testing.StartedApp
import net.lanlatia.odinn.testing.enableBluetooth
import net.lanlatia.odinn.testing.keepCompanyChoice
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer
import stubs.server.asRec

/** The worker's current command asks to connect the sensor AA:BB:CC:DD:EE:01 heard at -70 dBm or more (seed). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class BluetoothConfirmationTest {
    /** Bluetooth is on and may scan; the company is not asked for again at each login. */
    private val app = StartedApp {
        keepCompanyChoice()
        enableBluetooth()
    }
    private val command = "ee000000-0000-4000-8000-000000000014"
    private val mac = "AA:BB:CC:DD:EE:01"

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun theDeviceHeardCloseEnoughIsAssociatedAndConfirmsTheStep() {
        for (c in StubServer.commands()) if (c["user_id"].toString() == "3" && c["id"] != command) c["status"] = "closed"
        StubServer.command(command)!!["status"] = "started"
        // The step may give the address in lower case; the platform reports it in upper case.
        StubServer.command(command)!!["confirmation"].asRec()!!["string_value"] = mac.lowercase()
        app.enter("worker", "worker123")
        app.click("ПОДКЛЮЧИТЬСЯ К BLUETOOTH УСТРОЙСТВУ")
        val activity = app.compose.activity
        val adapter = activity.getSystemService(BluetoothManager::class.java)!!.adapter
        val companion = shadowOf(activity.getSystemService(CompanionDeviceManager::class.java)!!)
        // The sensor advertises again and again at this RSSI until [done].
        fun hear(rssi: Int, done: () -> Boolean) = app.compose.waitUntil(15_000) {
            app.compose.runOnUiThread {
                shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach {
                    it.onScanResult(1, ScanResult(adapter.getRemoteDevice(mac), null, rssi, System.nanoTime()))
                }
            }
            Thread.sleep(300)
            app.compose.waitForIdle()
            done()
        }
        hear(-85) { app.nodes("Текущий уровень сигнала: -85", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertNull(companion.lastAssociationRequest)

        // Close enough: the device is to be connected, so the system's association chooser is asked for it.
        hear(-60) { companion.lastAssociationCallback != null }
        val chooser = PendingIntent.getActivity(activity, 0, Intent("chooser"), PendingIntent.FLAG_IMMUTABLE).intentSender
        app.compose.runOnUiThread { companion.lastAssociationCallback.onDeviceFound(chooser) }
        app.compose.waitUntil(10_000) { app.compose.waitForIdle(); shadowOf(activity).lastIntentSenderRequest != null }
        app.compose.runOnUiThread {
            activity.activityResultRegistry.dispatchResult(shadowOf(activity).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        }
        val leaf = StubServer.command(command)!!["confirmation"].asRec()!!["id"].toString()
        app.compose.waitUntil(15_000) { app.compose.waitForIdle(); StubServer.confirmation(leaf)!!["confirmed_at"] != null }
    }
}
