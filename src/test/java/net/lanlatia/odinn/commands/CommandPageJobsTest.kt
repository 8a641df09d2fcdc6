package net.lanlatia.odinn.commands

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.Rec
import stubs.server.StubServer

/** The worker's command page: the current command, its start, pause, continue, finish, reject and quantity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class CommandPageJobsTest {
    /** The reject test's company asks for no comment on a rejection; the app reads its settings as it starts. */
    private val app = StartedApp { test ->
        if (test.methodName == "rejectWithoutCommentSettingDropsTheCommand") (StubServer.db.seed["settings"] as Rec)["is_comment_for_reject"] = false
    }

    @get:Rule
    val rules: RuleChain = app.rules

    private fun command(nn: String): Rec = StubServer.command("ee000000-0000-4000-8000-0000000000$nn")!!

    /** Waits for the server's status, then for the fetches that the change sets off, so that none lands after the next step. */
    private fun waitForStatus(nn: String, status: String) {
        app.compose.waitUntil(30_000) { command(nn)["status"] == status }
        waitForQuietServer()
    }

    /** Waits until the app has sent nothing for a second. */
    private fun waitForQuietServer() {
        var seen = -1
        app.compose.waitUntil(30_000) { StubServer.requests.let { now -> (now == seen).also { seen = now; Thread.sleep(1_000) } } }
    }

    /** Only 01 and 02 stay assigned, so 02 is the next command (the app takes the first stored one while it syncs). */
    private fun onlyTwoAssigned() =
        StubServer.commands().filter { it["id"].toString() > "ee000000-0000-4000-8000-000000000002" }.forEach { it["status"] = "closed" }

    @Test
    fun currentCommandIsShownWithTemplateFilesNormQueueAndRating() {
        // A closed command rated 4 gives the worker's rating; it leaves 17 commands in the queue.
        command("08").apply { put("status", "closed"); put("rating", 4) }
        app.enter("worker", "worker123")
        app.waitForText("Смазать направляющие")
        app.waitForText("4.0")
        val texts = app.screenTexts()
        listOf("Кузнецов Алексей Игоревич", "Смазка ИГП-30", "Автор: Смирнова Анна Викторовна", "Станок ТВ-320",
            "Подготовка", "Файл", "00:15:00", "НАЧАТЬ", "ОТКАЗАТЬСЯ", "КОММЕНТАРИЙ").forEach { assertTrue(it, it in texts) }
        assertTrue(texts.toString(), texts.any { it.matches(Regex("\\d+ \\*")) })
    }

    @Test
    fun rejectWithoutCommentSettingDropsTheCommand() {
        onlyTwoAssigned()
        app.enter("worker", "worker123")
        app.click("ОТКАЗАТЬСЯ")
        app.click("НЕТ")
        app.compose.waitUntil(10_000) { app.nodes("Отказаться от задания?").fetchSemanticsNodes().isEmpty() }
        assertEquals("assigned", command("01")["status"])
        app.click("ОТКАЗАТЬСЯ")
        app.click("ДА")
        waitForStatus("01", "rejected")
        assertNull(command("01")["notes"])
        app.waitForText("Прибыть на участок сборки")
    }

    @Test
    fun rejectAsksForACommentFirstWhenTheSettingsSaySo() {
        onlyTwoAssigned()
        app.enter("worker", "worker123")
        app.click("ОТКАЗАТЬСЯ")
        app.click("ДА")
        app.waitForText("Добавить комментарий")
        app.compose.onNode(hasSetTextAction()).performTextInput("Нет смазки на складе")
        app.click("СОХРАНИТЬ")
        waitForStatus("01", "rejected")
        app.waitForText("Прибыть на участок сборки")
    }

    @Test
    fun quantityIsSavedAndTheServersErrorIsShown() {
        StubServer.commands().filter { it["id"].toString() < "ee000000-0000-4000-8000-000000000008" }.forEach { it["status"] = "closed" }
        app.enter("worker", "worker123")
        app.click("НАЧАТЬ")
        waitForStatus("08", "started")
        app.waitForText("Цель: 10")
        app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("4")
        app.click("СОХРАНИТЬ ЗНАЧЕНИЕ")
        app.compose.waitUntil(10_000) { (command("08")["confirmation"] as Rec)["quantifiable_current_value"] == 4L }
        // The saved value comes back to the page, which rebuilds the field.
        app.waitForText("Текущее значение: 4", substring = true)
        app.compose.waitForIdle()
        app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("-9")
        app.click("СОХРАНИТЬ ЗНАЧЕНИЕ")
        app.waitForText("Количество не может быть отрицательным", substring = true)
        assertEquals(4L, (command("08")["confirmation"] as Rec)["quantifiable_current_value"])
    }

    @Test
    fun startPauseContinueAndFinishFollowOnTheServer() {
        onlyTwoAssigned()
        app.enter("worker", "worker123")
        app.click("НАЧАТЬ")
        waitForStatus("01", "started")
        app.click("ПАУЗА")
        waitForStatus("01", "paused")
        app.click("ПРОДОЛЖИТЬ")
        waitForStatus("01", "started")
        app.click("ВЫПОЛНИТЬ")
        waitForStatus("01", "closed")
        app.compose.waitUntil(10_000) { ((command("01")["confirmation"] as Rec)["results"] as List<*>).size == 1 }
        // The next assigned command takes its place.
        app.waitForText("Прибыть на участок сборки")
    }
}
