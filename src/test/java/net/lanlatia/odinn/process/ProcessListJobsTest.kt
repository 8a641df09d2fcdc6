package net.lanlatia.odinn.process

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer
import stubs.server.createProject
import stubs.server.rec
import stubs.server.startProject

/** The admin's process list: status actions by swipe with their notification, and paging on scroll. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ProcessListJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    private fun project() = StubServer.projects().first { it["id"] == PROJECT }

    private fun swipeAndClick(action: String) {
        app.nodes(MAINTENANCE)[0].performTouchInput { swipeLeft() }
        app.waitForText(action)
        app.nodes(action)[0].performClick()
    }

    @Test
    fun swipeStartsTheProcessAndNotifiesTheStartedCounts() {
        app.enter("admin", "admin123")
        app.waitForText(MAINTENANCE)
        swipeAndClick("Запустить")
        app.waitForText("Проект запущен. Заданий: 8, исполнителей: 0, назначено: 0, не назначено: 8", substring = true)
        assertEquals("started", project()["status"])
        assertTrue(StubServer.commands().filter { it["project_id"] == PROJECT }.all { it["status"] == "available" })
    }

    @Test
    fun startedProcessIsStoppedThenCancelledBySwipe() {
        synchronized(StubServer.lock) { startProject(StubServer.db, StubServer.db.need("projects", PROJECT), null) }
        app.enter("admin", "admin123")
        app.waitForText(MAINTENANCE)
        swipeAndClick("Остановить")
        app.waitForText("Проект остановлен", substring = true)
        assertEquals("created", project()["status"])
        app.nodes("Отменить")[0].performClick()
        app.waitForText("Проект отменён", substring = true)
        assertEquals("canceled", project()["status"])
        assertTrue(StubServer.commands().filter { it["project_id"] == PROJECT }.all { it["status"] == "canceled" })
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        synchronized(StubServer.lock) {
            val admin = StubServer.db.need("users", 1)
            repeat(12) { createProject(StubServer.db, rec("template_id" to TEMPLATE, "object_id" to LATHE), admin) }
        }
        app.enter("admin", "admin123")
        app.waitForText(MAINTENANCE)
        // The admin's oldest process (on the lathe's neighbour) comes on the second page of ten.
        val list = app.compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        assertTrue(app.nodes("Станок ФС-85").fetchSemanticsNodes().isEmpty())
        list.performScrollToIndex(9)
        app.compose.waitUntil(30_000) { runCatching { list.performScrollToNode(hasText("Станок ФС-85")) }.isSuccess }
    }

    private companion object {
        const val MAINTENANCE = "Техническое обслуживание станка"
        const val PROJECT = "9a000000-0000-4000-8000-000000000003"
        const val TEMPLATE = "9b000000-0000-4000-8000-000000000001"
        const val LATHE = "0a000000-0000-4000-8000-000000000001"
    }
}
