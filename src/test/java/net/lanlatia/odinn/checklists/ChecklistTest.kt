/*
 * Drives the whole app through StartedApp against StubServer to fill in and save a checklist. The
 * seeded template gains a multi-choice variant, and command 04 becomes the worker's started
 * command. The page is opened from the command, and saving an empty checklist must show the
 * incomplete message. Filling it with a temperature of 150 must then show the out-of-range
 * message. After the temperature is replaced with 45.5, the test waits for the stub's confirmation
 * leaf to be confirmed with results, and compares the stored values with the expected map.
 */
package net.lanlatia.odinn.checklists

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import net.lanlatia.odinn.testing.StartedApp
import net.lanlatia.odinn.testing.keepCompanyChoice
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer
import stubs.server.asList
import stubs.server.asRec
import stubs.server.rec

/** The checklist of the worker's started "Осмотр станка" command, filled on its page and saved to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ChecklistTest {
    /** The company is not asked for again at each login (a user setting). */
    private val app = StartedApp { keepCompanyChoice() }
    /**
     * This command is set to started in openChecklist, and its stored checklist is the one read at
     * the end.
     */
    private val command = "ee000000-0000-4000-8000-000000000004"

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * n is appended as one character, so only the digits 0 to 9 keep the id at UUID length; the
     * tests use 1 to 5.
     */
    private fun variant(n: Int) = "1d000000-0000-4000-8000-00000000000$n"

    /** The seeded template (flag, radio, float, text) gains a multiple choice; the checklist command is the current one. */
    @Suppress("UNCHECKED_CAST")
    private fun openChecklist() {
        (StubServer.db.table("checklist_templates")["1c000000-0000-4000-8000-000000000001"]!!["variants"] as MutableList<Any?>).add(
            rec("id" to variant(5), "name" to "Проверенные узлы", "type" to "multi", "model" to rec("options" to listOf(
                rec("name" to "Шпиндель", "value" to 1L, "norm" to "ok"), rec("name" to "Суппорт", "value" to 2L, "norm" to "ok")))),
        )
        // Commands ending in 1 to 3 are closed so that none of them stands before 04 as the
        // current command.
        for (i in 1..3) StubServer.command("ee000000-0000-4000-8000-00000000000$i")!!["status"] = "closed"
        StubServer.command(command)!!["status"] = "started"
        app.enter("worker", "worker123")
        app.click("ЧЕК-ЛИСТ")
        // Waiting for the added variant's name shows that the page was built from the changed
        // template.
        app.waitForText("Проверенные узлы")
    }

    /** Saves, then waits for the message, which covers the buttons until it is gone. */
    private fun saveShowing(message: String) {
        app.nodes("СОХРАНИТЬ")[0].performScrollTo().performClick()
        app.waitForText(message)
        // The snackbar-style message covers the buttons, so the next click would miss until it has
        // gone.
        app.compose.waitUntil(15_000) { app.nodes(message).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun missingAndOutOfBoundsValuesAreRefusedThenTheFilledChecklistIsSavedAndItsLeafConfirmed() {
        openChecklist()
        saveShowing("Чек-лист: Чек-лист заполнен не полностью")

        app.nodes("Защитный кожух на месте")[1].performScrollTo().performClick()
        app.nodes("Норма")[0].performScrollTo().performClick()
        app.nodes("Суппорт")[0].performScrollTo().performClick()
        // The first two editable fields, in page order, are the float variant (temperature) and
        // the text variant (remarks).
        val (temperature, remarks) = app.compose.onAllNodes(hasSetTextAction()).let { it[0] to it[1] }
        temperature.performScrollTo().performTextInput("150")
        remarks.performScrollTo().performTextInput("Без замечаний")
        saveShowing("Чек-лист: Значение вне допустимого диапазона")

        temperature.performScrollTo().performTextReplacement("45.5")
        app.nodes("СОХРАНИТЬ")[0].performScrollTo().performClick()
        // The id of the command's confirmation record, read from the stub, is the leaf whose
        // confirmation is awaited.
        val leaf = StubServer.command(command)!!["confirmation"].asRec()!!["id"].toString()
        app.compose.waitUntil(10_000) {
            app.compose.waitForIdle()
            // waitForIdle inside the condition lets Compose and the app's coroutines settle
            // between polls.
            StubServer.confirmation(leaf)!!.let { it["confirmed_at"] != null && it["results"].asList().isNotEmpty() }
        }
        val values = StubServer.db.table("checklists").values.single { it["command_id"] == command }["values"].asRec()!!
        // Values are stored as strings. The flag is "true", the radio option has value "1", and
        // the float is "45.5". The multi choice is "[2]", because only "Суппорт", whose value is
        // 2, was clicked.
        assertEquals(mapOf(variant(1) to "true", variant(2) to "1", variant(3) to "45.5", variant(4) to "Без замечаний", variant(5) to "[2]"), values)
    }
}
