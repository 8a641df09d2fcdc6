/*
 * Each test makes one stub command the worker's current one, confirms its leaves through the app,
 * and waits on StubServer records for the command to close. The leaves are confirmed by a
 * simulated BLE beacon, by a button followed by a note, by a position, and by an action leaf that
 * changes a twin attribute. confirmations() reads the command's confirmation tree back from the
 * stub as a pre-order list, root first. Assertions check confirmed_at, the stored results, and the
 * text the page shows next.
 */
package net.lanlatia.odinn.commands

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import java.time.Duration
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.Rec
import stubs.server.StubServer

/** Leaf confirmations of the current command: the server gets each result and the tree moves on to the command's end. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ConfirmationJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * nn is the two trailing digits of the command id.
     */
    private fun command(nn: String): Rec = StubServer.command("ee000000-0000-4000-8000-0000000000$nn")!!

    @Suppress("UNCHECKED_CAST")
    private fun confirmations(nn: String): List<Rec> {
        // Pre-order walk: the node itself, then each child's subtree in order.
        fun walk(c: Rec): List<Rec> = listOf(c) + (c["children"] as List<Rec>).flatMap(::walk)
        return walk(command(nn)["confirmation"] as Rec)
    }

    private fun results(conf: Rec) = conf["results"] as List<*>

    /** Closes the worker's commands before [nn], signs in and starts [nn]. */
    private fun startCommand(nn: String) {
        // Ids share a fixed-width prefix, so string order equals numeric order. For nn "02", only
        // "…0001" compares lower and is closed.
        StubServer.commands().filter { it["id"].toString() < "ee000000-0000-4000-8000-0000000000$nn" }.forEach { it["status"] = "closed" }
        app.enter("worker", "worker123")
        app.click("НАЧАТЬ")
        // The wait is on the stub server's status, so it passes only once the start request has
        // reached it.
        app.compose.waitUntil(30_000) { command(nn)["status"] == "started" }
    }

    private fun waitForClosed(nn: String) = app.compose.waitUntil(30_000) { command(nn)["status"] == "closed" }

    @Test
    fun zoneFromThePositioningServiceConfirmsTheLeafAndClosesTheCommand() {
        // commit() writes synchronously, so positioning is on before the command starts.
        app.prefs.edit().putBoolean("positioning_enable", true).commit()
        startCommand("02")
        app.waitForText("Зайти в зону Участок сборки")
        // Beacon 1 (at 5,5 in the assembly zone) is heard close by.
        val adapter = app.compose.activity.getSystemService(BluetoothManager::class.java)!!.adapter
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        // A scan result for the beacon's address with an RSSI of -45 dBm.
        val beacon = ScanResult(adapter.getRemoteDevice("C3:00:00:00:00:01"), null, -45, System.nanoTime())
        app.compose.waitUntil(30_000) {
            // The result is redelivered to every registered scan callback on each poll, because
            // the app's scanner may register only after the first delivery.
            app.compose.runOnUiThread { scanner.scanCallbacks.forEach { it.onScanResult(1, beacon) } }
            command("02")["status"] == "closed" && results(confirmations("02").single()).isNotEmpty()
        }
        val zone = confirmations("02").single()
        assertNotNull(zone["confirmed_at"])
        assertTrue(results(zone).toString(), results(zone).toString().contains("Участок сборки"))
        app.waitForText("Отсканировать паспорт узла")
        assertTrue(app.screenTexts().contains("Участок сборки"))
    }

    @Test
    fun serialTreeTakesAButtonThenANoteAndClosesTheCommand() {
        startCommand("07")
        app.click("Нажать кнопку")
        val (root, button, or) = confirmations("07")
        app.compose.waitUntil(10_000) { button["confirmed_at"] != null }
        assertEquals(null, root["confirmed_at"])
        // The note stage opens its page once the button's stage shows as done; the main clock moves on meanwhile,
        // so that the app's 10 s poll mends a status read before the start.
        app.compose.waitUntil(30_000) {
            app.compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty().also {
                // If no text field is shown yet, the test clicks the "Заметка" node. If that node
                // is missing, it advances the main looper by 5 s instead, so that the app's poll
                // runs.
                if (!it) runCatching { app.nodes("Заметка")[0].performClick() }.onFailure { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) }
            }
        }
        app.compose.onAllNodes(hasSetTextAction())[0].performTextInput("Показания 1532")
        app.click("СОХРАНИТЬ")
        waitForClosed("07")
        // The note leaf is found by its confirmation_type_id rather than by its position in the
        // tree.
        val note = confirmations("07").first { it["confirmation_type_id"] == "note" }
        assertNotNull(or["confirmed_at"])
        // The result's data field holds a JSON string that wraps the typed text under "data".
        assertEquals("{\"data\":\"Показания 1532\"}", (results(note).single() as Rec)["data"])
    }

    @Test
    fun positionLeafSendsItsResultAndClosesTheCommand() {
        startCommand("17")
        app.click("ПОДТВЕРДИТЬ МЕСТОПОЛОЖЕНИЕ")
        waitForClosed("17")
        val position = confirmations("17").single()
        assertNotNull(position["confirmed_at"])
        assertEquals(1, results(position).size)
    }

    @Test
    fun actionLeafSetsTheTwinsAttributeRunsTheActionAndClosesTheCommand() {
        // The thermostat command is the worker's only open one: its setpoint is changed, then the twin's action runs.
        val id = "ee000000-0000-4000-8000-000000000018"
        // Every other command with user_id "3" is closed, leaving this one as the only open one.
        StubServer.commands().filter { it["user_id"].toString() == "3" && it["id"] != id }.forEach { it["status"] = "closed" }
        StubServer.command(id)!!["status"] = "started"
        app.enter("worker", "worker123")
        app.waitForText("Уставка")
        app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("23")
        app.click("ВЫПОЛНИТЬ")
        // waitForIdle in each poll lets the page's requests go out before the status is read.
        app.compose.waitUntil(30_000) { app.compose.waitForIdle(); StubServer.command(id)!!["status"] == "closed" }
        val twin = StubServer.db.table("twins")["7e000000-0000-4000-8000-000000000002"]!!
        // The twin's first attribute record must now hold the typed setpoint "23" as a string.
        assertEquals("23", (twin["attrs"] as List<*>).filterIsInstance<Rec>().first()["value"])
        // Exactly one action run was recorded, and it is for this action id.
        assertEquals(listOf("7c000000-0000-4000-8000-000000000001"), StubServer.db.table("action_runs").values.map { it["action_id"] })
        app.waitForText("Нет текущих заданий")
    }
}
