/*
 * Exercises brigade management as an admin, reached through the drawer, against the stub server's
 * brigades table. openBrigades logs in, swipes the drawer open and waits for the seeded brigade's
 * brigadier line. field finds a text field by its label. The tests rename a brigade with one
 * failed save in between, delete it with a swipe, and create one with a brigadier and an extra
 * worker. Each test waits until the server table shows the change.
 */
package net.lanlatia.odinn.brigades

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer
import stubs.server.asList
import stubs.server.long
import stubs.server.rec

/** Brigades of an admin, from the drawer: list, create, edit, delete. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class BrigadesJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    private fun openBrigades() {
        app.enter("admin", "admin123")
        // Starting at x = 2 puts the swipe on the left edge, where the drawer's gesture begins.
        app.compose.onRoot().performTouchInput { swipeRight(startX = 2f, endX = 600f) }
        app.compose.waitForIdle()
        app.nodes("Бригады")[0].performClick()
        app.waitForText("Бригадир: Смирнова Анна Викторовна")
    }

    /**
     * Requiring a set-text action keeps the match to editable fields, since the label text alone
     * can match other nodes too; [0] takes the first one.
     */
    private fun field(label: String) = app.compose.onAllNodes(hasSetTextAction() and hasText(label))[0]

    @Test
    fun editRenamesTheBrigade() {
        // The app keeps the brigadier among the workers.
        StubServer.db.table("brigades").values.single()["worker_ids"] = mutableListOf<Any?>(2L, 3L)
        openBrigades()
        app.nodes("Бригада №1")[0].performClick()
        app.waitForText("СОХРАНИТЬ")
        field("Название").performTextReplacement("Бригада ночной смены")
        // A save that fails keeps the edit in the form for the next one.
        val brigades = StubServer.db.table("brigades")
        // Under the server's lock the rows are copied and the table emptied in one step, so the
        // next update finds no brigade and fails; the copy keeps the rows for restoring.
        val brigade = synchronized(StubServer.lock) { LinkedHashMap(brigades).also { brigades.clear() } }
        // The form's bottom button may lie under the snackbar.
        app.nodes("СОХРАНИТЬ")[0].performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText("Не удалось обновить бригаду", substring = true)
        // The new name must still be in the form after the failed save.
        app.waitForText("Бригада ночной смены")
        // Restoring the rows under the same lock lets the second save succeed.
        synchronized(StubServer.lock) { brigades.putAll(brigade) }
        app.nodes("СОХРАНИТЬ")[0].performSemanticsAction(SemanticsActions.OnClick)
        // The server table is the proof of the save; single() also checks that no brigade was
        // added.
        app.compose.waitUntil(10_000) { StubServer.db.table("brigades").values.single()["name"] == "Бригада ночной смены" }
    }

    @Test
    fun swipeDeletesTheBrigade() {
        openBrigades()
        app.swipeToAction("Бригада №1", "Удалить")
        app.compose.waitUntil(10_000) { StubServer.db.table("brigades").isEmpty() }
        app.compose.waitUntil(10_000) { app.nodes("Бригада №1").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun createSendsMasterAndWorkers() {
        // A fifth, active executor with no companies or duties is seeded so that he can be picked
        // as an extra worker.
        StubServer.db.put("users", rec("id" to 5L, "uuid" to "a0000000-0000-4000-8000-000000000005", "name" to "Соколов Олег",
            "username" to "sokolov", "role" to "executor", "status" to "active", "created_at" to "2026-01-01T00:00:00Z",
            "company_ids" to listOf<Any?>(), "duty_ids" to listOf<Any?>()))
        openBrigades()
        // The add button is the last clickable node without a text.
        app.compose.onAllNodes(hasClickAction() and SemanticsMatcher("no text") { !it.config.contains(SemanticsProperties.Text) })
            .let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        app.waitForText("Работники")
        field("Название бригады").performTextInput("Бригада ночной смены")
        app.nodes("Бригадир")[0].performClick()
        // onLast takes the last node with this name, the entry in the opened list.
        app.nodes("Орлов Дмитрий Павлович").onLast().performClick()
        app.nodes("Работники")[0].performClick()
        app.nodes("Соколов Олег").onLast().performClick()
        app.nodes("СОХРАНИТЬ")[0].performSemanticsAction(SemanticsActions.OnClick)
        // Two rows means the seeded brigade plus the new one.
        app.compose.waitUntil(10_000) { app.compose.waitForIdle(); StubServer.db.table("brigades").size == 2 }
        val brigade = StubServer.db.table("brigades").values.single { it["name"] == "Бригада ночной смены" }
        // Picking brigadier 4 and worker 5 must send master_id 4 and worker_ids [4, 5], because
        // the brigadier is kept among the workers.
        assertEquals(listOf(4L, listOf(4L, 5L)), listOf(brigade["master_id"].long(), brigade["worker_ids"].asList().map { it.long() }))
        app.waitForText("Бригадир: Орлов Дмитрий Павлович")
    }
}
