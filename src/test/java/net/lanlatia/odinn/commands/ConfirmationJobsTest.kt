package net.lanlatia.odinn.commands

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import androidx.compose.ui.test.performClick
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

    private fun command(nn: String): Rec = StubServer.command("ee000000-0000-4000-8000-0000000000$nn")!!

    @Suppress("UNCHECKED_CAST")
    private fun confirmations(nn: String): List<Rec> {
        fun walk(c: Rec): List<Rec> = listOf(c) + (c["children"] as List<Rec>).flatMap(::walk)
        return walk(command(nn)["confirmation"] as Rec)
    }

    private fun results(conf: Rec) = conf["results"] as List<*>

    private fun click(text: String) {
        app.waitForText(text)
        app.nodes(text)[0].performClick()
    }

    /** Closes the worker's commands before [nn], signs in and starts [nn]. */
    private fun startCommand(nn: String) {
        StubServer.commands().filter { it["id"].toString() < "ee000000-0000-4000-8000-0000000000$nn" }.forEach { it["status"] = "closed" }
        app.enter("worker", "worker123")
        click("НАЧАТЬ")
        app.compose.waitUntil(30_000) { command(nn)["status"] == "started" }
    }

    private fun waitForClosed(nn: String) = app.compose.waitUntil(30_000) { command(nn)["status"] == "closed" }

    @Test
    fun zoneFromThePositioningServiceConfirmsTheLeafAndClosesTheCommand() {
        app.prefs.edit().putBoolean("positioning_enable", true).commit()
        startCommand("02")
        app.waitForText("Зайти в зону Участок сборки")
        // Beacon 1 (at 5,5 in the assembly zone) is heard close by.
        val adapter = app.compose.activity.getSystemService(BluetoothManager::class.java)!!.adapter
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        val beacon = ScanResult(adapter.getRemoteDevice("C3:00:00:00:00:01"), null, -45, System.nanoTime())
        app.compose.waitUntil(30_000) {
            app.compose.runOnUiThread { scanner.scanCallbacks.forEach { it.onScanResult(1, beacon) } }
            command("02")["status"] == "closed" && results(confirmations("02").single()).isNotEmpty()
        }
        val zone = confirmations("02").single()
        assertNotNull(zone["confirmed_at"])
        assertTrue(results(zone).toString(), results(zone).toString().contains("Участок сборки"))
        app.waitForText("Отсканировать паспорт узла")
        assertTrue(app.screenTexts().contains("Участок сборки"))
    }
}
