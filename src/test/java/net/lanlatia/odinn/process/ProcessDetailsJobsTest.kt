package net.lanlatia.odinn.process

import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubs.server.StubServer

/** A process's details: its graph from start to end with estimated times, kept fresh, a file opening its preview, and a command opening its details. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ProcessDetailsJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun graphRunsFromStartThroughTasksToEndAndFollowsTheServer() {
        app.enter("admin", "admin123")
        app.waitForText(MAINTENANCE)
        app.nodes(MAINTENANCE)[0].performClick()
        app.waitForText("Смазать направляющие")
        val texts = app.screenTexts()
        // Estimates are in Moscow time: the seed's process starts at 08:00 UTC, 11:00 in Moscow.
        val order = listOf("start", "Подготовка", "Смазать направляющие", "≈11:15", "Осмотр станка", "≈12:00", "Проверка", "end")
            .map { texts.indexOf(it) }
        assertTrue("$texts", order.all { it >= 0 } && order == order.sorted())

        // The page polls the process: a later start on the server moves every estimate.
        synchronized(StubServer.lock) { StubServer.db.need("projects", PROJECT)["start_at"] = "2025-01-15T10:00:00.000000Z" }
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        app.waitForText("≈13:15")

        app.nodes("Смазать направляющие")[0].performScrollTo().performClick()
        app.waitForText("Ответственный")
        assertTrue(app.screenTexts().containsAll(listOf("Смазать направляющие", "Создано")))
    }

    @Test
    fun aProcessFileOpensTheFilePreview() {
        // A file of the first task shows in that task's box alone, beside the process's own file.
        val db = StubServer.db
        db.need("task_templates", "7a500000-0000-4000-8000-000000000001")["files"] = db.need("project_templates", "9b000000-0000-4000-8000-000000000001")["files"]
        app.enter("admin", "admin123")
        app.waitForText(MAINTENANCE)
        app.nodes(MAINTENANCE)[0].performClick()
        app.compose.waitUntil(30_000) { app.nodes("Файл").fetchSemanticsNodes().size >= 2 }
        assertEquals(2, app.nodes("Файл").fetchSemanticsNodes().size)
        app.click("Файл")
        app.waitForText(StubServer.baseUrl + "storage/command-template/instruction.pdf")
    }

    private companion object {
        const val MAINTENANCE = "Техническое обслуживание станка"
        const val PROJECT = "9a000000-0000-4000-8000-000000000003"
    }
}
