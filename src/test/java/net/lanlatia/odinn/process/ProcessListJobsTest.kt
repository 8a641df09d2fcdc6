/*
 * Drives the admin's process list under Robolectric against the stub server. Tests change the
 * stub's data under StubServer.lock before or during a test, then read it back to check what the
 * app's actions stored. Sorting and filtering go through two of the top bar buttons and a sheet,
 * and a choice only takes effect once ПРИМЕНИТЬ is pressed. topBarButton finds the bar by screen
 * position. pick opens a menu, waits for a new node with the item's text, clicks it and applies.
 */
package net.lanlatia.odinn.process

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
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
import stubs.server.setCommandStatus
import stubs.server.startProject

/** The admin's process list: status actions by swipe with their notification, paging on scroll, sort, filters and refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ProcessListJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Reads the seeded project from the stub by id, and first fails if it is gone.
     */
    private fun project() = StubServer.projects().first { it["id"] == PROJECT }

    @Test
    fun swipeStartsTheProcessAndNotifiesTheStartedCounts() {
        app.enter("admin", "admin123")
        app.waitForText(MAINTENANCE)
        app.swipeToAction(MAINTENANCE, "Запустить")
        // The notification reports eight tasks, all unassigned, and the next line expects every
        // command of the project to be available.
        app.waitForText("Проект запущен. Заданий: 8, исполнителей: 0, назначено: 0, не назначено: 8", substring = true)
        assertEquals("started", project()["status"])
        assertTrue(StubServer.commands().filter { it["project_id"] == PROJECT }.all { it["status"] == "available" })
        // A new sort rebuilds the list, and the process keeps its started status: it can be stopped.
        topBarButton(1)
        app.waitForText("Сортировка")
        // The current sort, "Дата изменения", is clicked to open the options before "Дата
        // создания" is chosen.
        app.nodes("Дата изменения")[0].performClick()
        app.click("Дата создания")
        app.nodes("ПРИМЕНИТЬ")[0].performClick()
        app.swipeToAction(MAINTENANCE, "Остановить")
        app.waitForText("Проект остановлен", substring = true)
    }

    @Test
    fun startedProcessIsStoppedThenCancelledBySwipe() {
        // The project is started directly in the stub under its lock before login, so the list
        // shows it as started from the first load.
        synchronized(StubServer.lock) { startProject(StubServer.db, StubServer.db.need("projects", PROJECT), null) }
        app.enter("admin", "admin123")
        app.waitForText(MAINTENANCE)
        app.swipeToAction(MAINTENANCE, "Остановить")
        app.waitForText("Проект остановлен", substring = true)
        // Stopping returns the project to created, and cancelling then marks the project and every
        // one of its commands canceled.
        assertEquals("created", project()["status"])
        app.swipeToAction(MAINTENANCE, "Отменить")
        app.waitForText("Проект отменён", substring = true)
        assertEquals("canceled", project()["status"])
        assertTrue(StubServer.commands().filter { it["project_id"] == PROJECT }.all { it["status"] == "canceled" })
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        synchronized(StubServer.lock) {
            val admin = StubServer.db.need("users", 1)
            // Twelve more projects for the admin push the oldest one, on Станок ФС-85, past the
            // first page of ten, so it is not loaded at first, as the next check shows.
            repeat(12) { createProject(StubServer.db, rec("template_id" to TEMPLATE, "object_id" to LATHE), admin) }
        }
        app.enter("admin", "admin123")
        app.waitForText(MAINTENANCE)
        // The admin's oldest process (on the lathe's neighbour) comes on the second page of ten.
        val list = app.compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        assertTrue(app.nodes("Станок ФС-85").fetchSemanticsNodes().isEmpty())
        // Scrolling to index 9, the last item of the first page, should start loading the next
        // page. waitUntil then retries scrolling to the ФС-85 item until it exists.
        list.performScrollToIndex(9)
        app.compose.waitUntil(30_000) { runCatching { list.performScrollToNode(hasText("Станок ФС-85")) }.isSuccess }
    }

    /** A second admin process, on the lathe, made after the seeded one. */
    private fun latheProcess() = synchronized(StubServer.lock) {
        createProject(StubServer.db, rec("template_id" to TEMPLATE, "object_id" to LATHE), StubServer.db.need("users", 1))
    }

    /** The top bar's buttons from the left: menu, sort, filter, exit. */
    private fun topBarButton(i: Int) {
        // Candidate buttons are clickable nodes with a semantics Role. Those with positive width
        // and a top above 60 px are taken as the bar, and they are ordered by their left edge.
        val nodes = app.compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.Role))
        val bar = nodes.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.width > 0f && it.value.boundsInRoot.top < 60f }
        nodes[bar.sortedBy { it.value.boundsInRoot.left }[i].index].performClick()
        app.compose.waitForIdle()
    }

    /**
     * Keeps only the two object names, in screen order, which gives the order of the two processes
     * in the list.
     */
    private fun shownObjects() = app.screenTexts().filter { it == FS85 || it == TV320 }

    @Test
    fun sortByCreationDateAscendingPutsTheOldestFirst() {
        latheProcess()
        app.enter("admin", "admin123")
        app.waitForText(TV320)
        // With the default sort, the newer lathe process, on ТВ-320, comes first.
        assertEquals(listOf(TV320, FS85), shownObjects())
        topBarButton(1)
        app.waitForText("Сортировка")
        app.nodes("Дата изменения")[0].performClick()
        app.click("Дата создания")
        // onNode requires a single match, so the sheet's one toggleable node is flipped, making
        // the sort ascending.
        app.compose.onNode(isToggleable()).performClick()
        app.nodes("ПРИМЕНИТЬ")[0].performClick()
        app.compose.waitUntil(5_000) { shownObjects() == listOf(FS85, TV320) }
    }

    @Test
    fun filtersKeepTheChosenObjectThenWarnedThenTheResponsiblesProcesses() {
        val lathe = latheProcess()
        synchronized(StubServer.lock) {
            // The lathe process is started and its first command is put into review by user 3, so
            // the later filters can tell it apart from the seeded process.
            lathe["status"] = "started"
            val cmd = StubServer.commands().first { it["project_id"] == lathe["id"] }
            cmd["user_id"] = 3
            setCommandStatus(StubServer.db, cmd, "review", StubServer.db.need("users", 3))
        }
        app.enter("admin", "admin123")
        app.waitForText(TV320)
        topBarButton(2)
        app.waitForText("Фильтр")
        pick("Объект", FS85)
        app.compose.waitUntil(5_000) { app.nodes(TV320).fetchSemanticsNodes().isEmpty() }

        // ОЧИСТИТЬ resets the filter, and the wait that follows checks that the hidden process is
        // back.
        app.nodes("ОЧИСТИТЬ")[0].performClick()
        app.waitForText(TV320)
        // The sheet's single toggleable node is switched on, and after applying only the lathe
        // process should remain.
        app.compose.onNode(isToggleable()).performClick()
        app.nodes("ПРИМЕНИТЬ")[0].performClick()
        app.compose.waitUntil(5_000) { app.nodes(FS85).fetchSemanticsNodes().isEmpty() }

        app.nodes("ОЧИСТИТЬ")[0].performClick()
        app.waitForText(FS85)
        // Filtering by this responsible person is expected to hide the ФС-85 process.
        pick("Ответственный", "Кузнецов Алексей Игоревич")
        app.compose.waitUntil(5_000) { app.nodes(FS85).fetchSemanticsNodes().isEmpty() }

        app.nodes("ОЧИСТИТЬ")[0].performClick()
        app.waitForText(FS85)
        // The status chips' add button, left in the sheet.
        val buttons = app.compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasText("", substring = true).not())
        // Picking the status "В работе" is expected to hide the seeded ФС-85 process while the
        // lathe process stays.
        pick("В работе") {
            buttons[buttons.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top > 60f }.minBy { it.value.boundsInRoot.left }.index].performClick()
        }
        app.compose.waitUntil(5_000) { app.nodes(FS85).fetchSemanticsNodes().isEmpty() }
        app.waitForText(TV320)
    }

    /** Opens a filter menu, picks the item from it and applies. */
    private fun pick(field: String, item: String) = pick(item) { app.nodes(field)[0].performClick() }

    /**
     * The item's node count is taken before the menu opens, so the first node added by the menu is
     * at index before. This relies on new nodes coming after the ones already on screen.
     */
    private fun pick(item: String, open: () -> Unit) {
        val before = app.nodes(item).fetchSemanticsNodes().size
        open()
        app.compose.waitUntil(5_000) { app.nodes(item).fetchSemanticsNodes().size > before }
        app.nodes(item)[before].performClick()
        // Every pick ends by pressing ПРИМЕНИТЬ, so each choice is applied on its own.
        app.nodes("ПРИМЕНИТЬ")[0].performClick()
    }

    @Test
    fun pullingDownReloadsTheList() {
        app.enter("admin", "admin123")
        app.waitForText(FS85)
        // The project is added after the list has loaded, so ТВ-320 stays absent until the list is
        // reloaded.
        latheProcess()
        assertTrue(app.nodes(TV320).fetchSemanticsNodes().isEmpty())
        // The scrollable list is found by its scroll semantics, and a downward swipe on it starts
        // the reload.
        app.compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performTouchInput { swipeDown() }
        app.waitForText(TV320)
    }

    /**
     * Ids and object names from the stub server's data, which the tests look up and wait for.
     */
    private companion object {
        const val MAINTENANCE = "Техническое обслуживание станка"
        const val PROJECT = "9a000000-0000-4000-8000-000000000003"
        const val TEMPLATE = "9b000000-0000-4000-8000-000000000001"
        const val LATHE = "0a000000-0000-4000-8000-000000000001"
        const val TV320 = "Станок ТВ-320"
        const val FS85 = "Станок ФС-85"
    }
}
