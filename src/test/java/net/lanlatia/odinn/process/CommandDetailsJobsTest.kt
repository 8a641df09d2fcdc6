/*
 * Admin tests of a command's details page, each opened through openCommand from the maintenance
 * process. Before opening, StubServer records are set under StubServer.lock: the worker's status
 * through workerHas, the confirmation value, the templates' review flag or the comments. The tests
 * then press the page's buttons and wait for the stub's command status, user, value or rating to
 * change, and for the screen to follow.
 */
package net.lanlatia.odinn.process

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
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
import stubs.server.asRec
import stubs.server.now
import stubs.server.rec
import stubs.server.setCommandStatus

/** A command's details, opened from its process: executor, revoke, cancel, quantity, review, complete, rating, journal and comments. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class CommandDetailsJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    private fun command(id: String) = StubServer.command(id)!!

    /**
     * Scrolls to the command before clicking. "Ответственный" shows once the details are open.
     */
    private fun openCommand(name: String) {
        app.enter("admin", "admin123")
        app.waitForText(MAINTENANCE)
        app.nodes(MAINTENANCE)[0].performClick()
        app.waitForText(name)
        app.nodes(name)[0].performScrollTo().performClick()
        app.waitForText("Ответственный")
    }

    /** The worker has the command in the given status. */
    private fun workerHas(id: String, status: String) = synchronized(StubServer.lock) {
        val cmd = command(id)
        cmd["user_id"] = 3
        setCommandStatus(StubServer.db, cmd, status, StubServer.db.need("users", 3))
    }

    @Test
    fun executorIsChangedThenRevokedThenTheCommandCancelled() {
        openCommand("Смазать направляющие")
        app.nodes("Ответственный")[0].performClick()
        app.waitForText(ORLOV)
        app.nodes(ORLOV)[0].performClick()
        // Picking the new executor is expected to make the command assigned to user 4.
        app.compose.waitUntil(10_000) { command(GREASE)["status"] == "assigned" }
        assertEquals(4L, (command(GREASE)["user_id"] as Number).toLong())

        // Revoking returns the command to available and clears its user.
        app.click("ОТОЗВАТЬ")
        app.compose.waitUntil(10_000) { command(GREASE)["status"] == "available" }
        assertEquals(null, command(GREASE)["user_id"])

        app.nodes("ОТМЕНИТЬ")[0].performClick()
        app.compose.waitUntil(10_000) { command(GREASE)["status"] == "canceled" }
    }

    @Test
    fun newQuantityIsSentAsTheChangeFromTheCurrentValue() {
        synchronized(StubServer.lock) {
            // The current value is set to 3.0, so entering 7 means a change of 7 − 3.0 = 4, and
            // the server is expected to end at 7.0.
            command(PARTS)["confirmation"].asRec()!!["quantifiable_current_value"] = 3.0
        }
        openCommand("Изготовить детали")
        app.waitForText("Текущее значение: 3.0 / Цель: 10")
        app.compose.onNode(hasSetTextAction() and hasText("Введите новое количество")).performTextReplacement("7")
        app.nodes("СОХРАНИТЬ ЗНАЧЕНИЕ")[0].performClick()
        app.compose.waitUntil(10_000) {
            command(PARTS)["confirmation"].asRec()!!["quantifiable_current_value"].toString().toDouble() == 7.0
        }
        app.waitForText("Текущее значение: 7.0 / Цель: 10")
    }

    @Test
    fun aCommandInReviewIsNotConfirmedOrConfirmed() {
        synchronized(StubServer.lock) {
            // Both templates are set to require review, so the worker's commands can be put in
            // review.
            listOf(GREASE, ARRIVE).forEach { StubServer.db.need("command_templates", command(it)["template_id"])["is_review_required"] = true }
        }
        listOf(GREASE, ARRIVE).forEach { workerHas(it, "review") }
        openCommand("Смазать направляющие")
        app.click("НЕ ПОДТВЕРЖДАТЬ")
        // Not confirming gives rejected. The next wait makes sure the buttons have left before
        // going back.
        app.compose.waitUntil(10_000) { command(GREASE)["status"] == "rejected" }
        app.compose.waitUntil(20_000) { app.nodes("НЕ ПОДТВЕРЖДАТЬ").fetchSemanticsNodes().isEmpty() }

        // Back is pressed through the dispatcher on the UI thread to return to the process list.
        app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.waitForText("Прибыть на участок сборки")
        app.nodes("Прибыть на участок сборки")[0].performScrollTo().performClick()
        app.click("ПОДТВЕРДИТЬ")
        app.compose.waitUntil(10_000) { command(ARRIVE)["status"] == "closed" }
        // Confirming closes the command, and the details page is expected to leave.
        app.compose.waitUntil(10_000) { app.nodes("Ответственный").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aStartedCommandIsCompletedThenRated() {
        workerHas(GREASE, "started")
        openCommand("Смазать направляющие")
        app.click("ЗАВЕРШИТЬ")
        app.compose.waitUntil(10_000) { command(GREASE)["status"] == "closed" }
        // The rating stars are found by content description, and "4" gives rating 4.
        app.compose.waitUntil(20_000) { app.compose.onAllNodes(hasContentDescription("4")).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onNodeWithContentDescription("4").performClick()
        app.compose.waitUntil(10_000) { command(GREASE)["rating"] == 4L }
    }

    @Test
    fun theJournalListsEachStatusChangeWithItsUser() {
        // Two status changes by user 3 give two journal entries.
        workerHas(GREASE, "assigned")
        workerHas(GREASE, "started")
        openCommand("Смазать направляющие")
        app.nodes("ЖУРНАЛ")[0].performScrollTo().performClick()
        app.waitForText("Журнал")
        val texts = app.screenTexts()
        assertTrue("$texts", texts.containsAll(listOf("Назначено", "В работе")))
        // Exactly 2 entries are expected with user 3's name prefix, one for each workerHas call.
        assertEquals(2, texts.count { it.startsWith("Кузнецов Алексей Игоревич · ") })
    }

    @Test
    fun theCommentsSheetShowsEachCommentWithItsImage() {
        synchronized(StubServer.lock) {
            // Stores 8 zero bytes as a PNG at the path that the comment's file url points to.
            StubServer.db.storeFile("comments/1/uzel.png", ByteArray(8), "image/png")
            command(GREASE)["comments"] = mutableListOf(rec("id" to "cc000000-0000-4000-8000-000000000001", "author_id" to 3,
                "created_at" to now(), "text" to "Заменил фильтр", "file" to rec("title" to "uzel.png", "url" to "comments/1/uzel.png", "mime" to "image/png")))
        }
        openCommand("Смазать направляющие")
        app.nodes("КОММЕНТАРИИ")[0].performScrollTo().performClick()
        app.waitForText("Заменил фильтр")
        val texts = app.screenTexts()
        // The author line and the "User avatar" description must both be on screen.
        assertTrue("$texts", texts.any { it.startsWith("Кузнецов Алексей Игоревич · ") } && "User avatar" in texts)
    }

    private companion object {
        const val MAINTENANCE = "Техническое обслуживание станка"
        const val ORLOV = "Орлов Дмитрий Павлович"
        const val GREASE = "ee000000-0000-4000-8000-000000000021"
        const val PARTS = "ee000000-0000-4000-8000-000000000028"
        const val ARRIVE = "ee000000-0000-4000-8000-000000000022"
    }
}
