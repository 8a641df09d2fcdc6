/*
 * Positioning tests for a worker with positioning enabled in prefs before login. hear fakes BLE
 * scan results for given MACs and RSSI values in the Bluetooth LE scanner shadow, again and again,
 * until a screen condition holds. The first test moves the worker from one zone to another and
 * then near a mobile beacon, checking the on-screen warnings and the positions stored by the stub
 * server. The second opens the work map and its list of zones.
 */
package net.lanlatia.odinn.positioning

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performClick
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** Beacons heard over BLE place the worker in a zone of the workshop (0..50 assembly, 50..100 store). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class PositioningJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun beaconsPlaceTheWorkerWarnOfAForbiddenZoneAndOfAMachineAndSendThePosition() {
        // A mobile beacon at (20, 20) in SPACE, added for the hazard warning at the end.
        StubServer.db.table("beacons")["b0000000-0000-4000-8000-000000000009"] = mutableMapOf(
            "id" to "b0000000-0000-4000-8000-000000000009", "name" to "Погрузчик", "mac" to "C3:00:00:00:00:09",
            "space_id" to SPACE, "x" to 20, "y" to 20, "is_mobile" to true, "color" to "#F44336",
        )
        app.prefs.edit().putBoolean("positioning_enable", true).commit()
        app.enter("worker", "worker123")
        // Beacon 01 at -50 dBm is stronger than 02 at -70, and the worker is expected in the
        // assembly zone.
        hear("C3:00:00:00:00:01" to -50, "C3:00:00:00:00:02" to -70) { has("Участок сборки") }
        assertFalse(has(WRONG_ZONE))
        // The store denies the worker's second duty (electrician).
        hear("C3:00:00:00:00:03" to -50) { has(WRONG_ZONE) && has("Склад") }
        // x > 50 is the store's range, so this waits until a position in the store has reached the
        // server.
        app.compose.waitUntil(10_000) { StubServer.db.table("positions").values.any { (it["x"] as Number).toDouble() > 50 } }
        assertEquals(SPACE, StubServer.db.table("positions").values.last()["space_id"].toString())
        assertFalse(has(HAZARD))
        // The mobile beacon is heard at -55 beside beacon 03, and the hazard warning is expected.
        hear("C3:00:00:00:00:03" to -50, "C3:00:00:00:00:09" to -55) { has(HAZARD) }
    }

    @Test
    fun workMapShowsTheSpaceAndItsZones() {
        app.prefs.edit().putBoolean("positioning_enable", true).commit()
        app.enter("worker", "worker123")
        // The location button is the first of the bottom bar's icon buttons (the only buttons without a text).
        app.compose.onAllNodes(hasClickAction() and SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config })[0]
            .performClick()
        app.waitForText("План этажа")
        app.waitForText("Цех №1")
        // The info button, after the back button, opens the list of the space's zones.
        app.compose.onAllNodes(hasClickAction() and SemanticsMatcher("no label") { SemanticsProperties.ContentDescription !in it.config })[1]
            .performClick()
        app.waitForText("Участок сборки")
        app.waitForText("Склад")
    }

    private fun has(text: String) = app.nodes(text).fetchSemanticsNodes().isNotEmpty()

    /** The beacons are heard with these RSSI until [done]. */
    private fun hear(vararg beacons: Pair<String, Int>, done: () -> Boolean) {
        // The adapter comes from the activity's BluetoothManager, whose LE scanner shadow holds
        // the app's scan callbacks.
        val adapter = app.compose.activity.getSystemService(BluetoothManager::class.java)!!.adapter
        app.compose.waitUntil(15_000) {
            app.compose.runOnUiThread {
                // Every registered callback gets one result per beacon, with callback type 1, no
                // scan record and the current time.
                shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { callback ->
                    beacons.forEach { (mac, rssi) ->
                        callback.onScanResult(1, ScanResult(adapter.getRemoteDevice(mac), null, rssi, System.nanoTime()))
                    }
                }
            }
            // Up to 15 s in all. Each round sends the results again and pauses 300 ms before
            // checking done.
            Thread.sleep(300)
            done()
        }
    }

    private companion object {
        const val SPACE = "5a000000-0000-4000-8000-000000000001"
        const val WRONG_ZONE = "Вы находитесь не в той зоне"
        const val HAZARD = "Внимание! Рядом опасная зона"
    }
}
