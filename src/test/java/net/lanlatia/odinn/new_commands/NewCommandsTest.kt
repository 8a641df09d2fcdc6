package net.lanlatia.odinn.new_commands

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import net.lanlatia.odinn.testing.StartedApp
import net.lanlatia.odinn.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** The new commands list reached from the command page's queue counter: assign, start, cancel, sort, refresh, new process. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class NewCommandsTest {
    private val app = StartedApp()

    /**
     * The device keeps the token of an earlier session, so the company's mobile settings load at start; the company is
     * not asked for again at each login (a user setting).
     */
    private val earlierSession = object : ExternalResource() {
        override fun before() {
            StubServer.db.tokens["earlier-session"] = "3"
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("AuthToken", "earlier-session").putBoolean("user_force_company_choosing", false).commit()
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StubServerRule()).around(earlierSession).around(app.compose)

    private val lubricate = "ee000000-0000-4000-8000-000000000001" // mine: "Смазать направляющие"
    private val arrive = "ee000000-0000-4000-8000-000000000002" // mine: "Прибыть на участок сборки"
    private val scan = "ee000000-0000-4000-8000-000000000023" // open to all: "Отсканировать паспорт узла"

    /** The worker keeps two assigned commands; one command of the unassigned project is open to all. */
    private fun openList() {
        StubServer.db.table("commands").values.forEach {
            if (it["user_id"] == 3L && it["id"] !in listOf(lubricate, arrive)) it["status"] = "closed"
        }
        StubServer.command(scan)!!["status"] = "available"
        app.enter("worker", "worker123")
        app.click("В очереди")
        app.waitForText("Доступные задания (1)")
    }

    @Test
    fun anAvailableCommandIsAssignedToTheWorker() {
        openList()
        app.click("Отсканировать паспорт узла")
        app.compose.waitUntil(10_000) { app.compose.waitForIdle(); StubServer.command(scan)!!["user_id"] == 3L }
        assertEquals("assigned", StubServer.command(scan)!!["status"])
        app.waitForText("НАЧАТЬ")
    }

    @Test
    fun myCommandIsStartedAndAnotherCancelledFromItsActions() {
        openList()
        app.swipeToAction("Прибыть на участок сборки", "Запустить")
        app.compose.waitUntil(10_000) { app.compose.waitForIdle(); StubServer.command(arrive)!!["status"] == "started" }
        app.compose.waitUntil(10_000) { app.nodes("Прибыть на участок сборки").fetchSemanticsNodes().isEmpty() }
        app.swipeToAction("Смазать направляющие", "Отменить")
        app.compose.waitUntil(10_000) { app.compose.waitForIdle(); StubServer.command(lubricate)!!["status"] == "rejected" }
    }

    @Test
    fun theSortSheetTurnsTheOrderOfMyCommands() {
        StubServer.command(lubricate)!!["updated_at"] = "2026-01-01T08:00:00.000000Z"
        StubServer.command(arrive)!!["updated_at"] = "2026-01-01T09:00:00.000000Z"
        openList()
        val titles = listOf("Прибыть на участок сборки", "Смазать направляющие")
        val order = { app.screenTexts().filter { it in titles } }
        app.compose.waitUntil(10_000) { order() == titles }
        app.compose.onNode(hasContentDescription("Sort")).performClick()
        app.waitForText("По убыванию")
        app.compose.onAllNodes(isToggleable())[0].performClick()
        app.nodes("ПРИМЕНИТЬ")[0].performClick()
        app.compose.waitUntil(10_000) { order() == titles.reversed() }
    }

    @Test
    fun pullingDownFetchesNewlyOpenCommands() {
        openList()
        StubServer.command("ee000000-0000-4000-8000-000000000024")!!["status"] = "available"
        app.nodes("Мои задания")[0].performTouchInput { swipeDown(startY = 0f, endY = 1200f) }
        app.waitForText("Доступные задания (2)")
    }

    /** A worker sees the plus when the company's mobile settings allow creating processes (admins and masters have the process list). */
    @Test
    fun thePlusOpensProcessCreation() {
        openList()
        app.compose.onNode(hasContentDescription("New process")).performClick()
        app.waitForText("Новый проект")
    }
}
