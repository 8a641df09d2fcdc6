package net.lanlatia.odinn.brigades

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** Brigades of an admin, from the drawer: list, edit, delete. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class BrigadesJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    private fun openBrigades() {
        app.enter("admin", "admin123")
        app.compose.onRoot().performTouchInput { swipeRight(startX = 2f, endX = 600f) }
        app.compose.waitForIdle()
        app.nodes("Бригады")[0].performClick()
        app.waitForText("Бригадир: Смирнова Анна Викторовна")
    }

    private fun field(label: String) = app.compose.onAllNodes(hasSetTextAction() and hasText(label))[0]

    @Test
    fun editRenamesTheBrigade() {
        // The app keeps the brigadier among the workers.
        StubServer.db.table("brigades").values.single()["worker_ids"] = mutableListOf<Any?>(2L, 3L)
        openBrigades()
        app.nodes("Бригада №1")[0].performClick()
        app.waitForText("СОХРАНИТЬ")
        field("Название").performTextReplacement("Бригада ночной смены")
        // The form's bottom button may lie under the snackbar.
        app.nodes("СОХРАНИТЬ")[0].performSemanticsAction(SemanticsActions.OnClick)
        app.compose.waitUntil(10_000) { StubServer.db.table("brigades").values.single()["name"] == "Бригада ночной смены" }
    }

    @Test
    fun swipeDeletesTheBrigade() {
        openBrigades()
        app.nodes("Бригада №1")[0].performTouchInput { swipeLeft() }
        app.waitForText("Удалить")
        app.nodes("Удалить")[0].performClick()
        app.compose.waitUntil(10_000) { StubServer.db.table("brigades").isEmpty() }
        app.compose.waitUntil(10_000) { app.nodes("Бригада №1").fetchSemanticsNodes().isEmpty() }
    }
}
