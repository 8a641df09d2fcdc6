package net.lanlatia.odinn.networkavailability

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.net.ConnectivityManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** The transport in use decides how the ping goes out; the zone's Wi-Fi flag switches Wi-Fi when the preference asks. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class NetworkJobsTest {
    private val app = StartedApp()

    /** Read when the app starts: Wi-Fi follows the zone, preferring the network "Tsekh-1". */
    private val wifiByZone = object : ExternalResource() {
        override fun before() {
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putBoolean("positioning_enable", true).putBoolean("positioning_enforce_wifi", true)
                .putString("positioning_prefferred_ssids", "Tsekh-1").commit()
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(wifiByZone).around(app.rules)

    @Test
    fun pingGoesToTheServerOnceANetworkIsUp() {
        app.enter("worker", "worker123")
        assertNull(StubServer.user("worker")!!["last_ping_at"])
        // Every per-transport callback hears of the network (networkUp only changes the current transport).
        val connectivity = app.compose.activity.getSystemService(ConnectivityManager::class.java)!!
        app.compose.runOnUiThread { shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) } }
        // A new activity starts the ping again; its first tick goes out at once, the next after the interval.
        app.compose.activityRule.scenario.recreate()
        app.compose.waitUntil(10_000) { StubServer.user("worker")!!["last_ping_at"] != null }
    }

    @Test
    fun wifiIsSwitchedOnInAZoneWithWifiAndOffInOneWithout() {
        val wifi = app.compose.activity.getSystemService(WifiManager::class.java)!!
        val preferred = wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Tsekh-1\"" })
        app.enter("worker", "worker123")
        hear("C3:00:00:00:00:01", "C3:00:00:00:00:02") { wifi.isWifiEnabled && shadowOf(wifi).lastEnabledNetwork != null }
        assertEquals(preferred, shadowOf(wifi).lastEnabledNetwork.first)
        // The store has no Wi-Fi.
        hear("C3:00:00:00:00:03") { !wifi.isWifiEnabled }
    }

    /** The beacons are heard close by until [done]. */
    private fun hear(vararg macs: String, done: () -> Boolean) {
        val adapter = app.compose.activity.getSystemService(BluetoothManager::class.java)!!.adapter
        app.compose.waitUntil(15_000) {
            app.compose.runOnUiThread {
                shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { callback ->
                    macs.forEach { callback.onScanResult(1, ScanResult(adapter.getRemoteDevice(it), null, -55, System.nanoTime())) }
                }
            }
            Thread.sleep(300)
            done()
        }
    }
}
