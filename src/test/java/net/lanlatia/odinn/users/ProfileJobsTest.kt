/*
 * Tests the worker's profile screen. Each test seeds work intervals or ratings for user 3 in
 * StubServer, logs in as the worker and opens the profile by tapping the user's name on the
 * command page. Totals are read back as hh:mm:ss text.
 */
package net.lanlatia.odinn.users

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer
import stubs.server.newId
import stubs.server.rec

/** A worker's profile, opened from the command page: rating, active commands, working time (presets and a chosen range), change password. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ProfileJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Waits for the start button before tapping the name, then for "Рейтинг" to confirm the
     * profile is open.
     */
    private fun openProfile() {
        app.enter("worker", "worker123")
        app.waitForText("НАЧАТЬ")
        app.nodes("Кузнецов Алексей Игоревич")[0].performClick()
        app.waitForText("Рейтинг")
    }

    /**
     * Intervals are stored as ISO-8601 instants for user 3, the worker.
     */
    private fun worked(from: Instant, to: Instant) = StubServer.db.put("work_intervals",
        rec("id" to newId(), "user_id" to 3L, "start" to from.toString(), "end" to to.toString()))

    @Test
    fun profileShowsRatingAndWorkingTime() {
        // The first two of the worker's commands get ratings 4 and 5, so the average shown is 4.5.
        StubServer.commands().filter { it["user_id"] == 3L }.take(2).forEachIndexed { i, c -> c["rating"] = 4L + i }
        val now = Instant.now()
        // 3 s of recent work plus 1 h from about a day ago, both within the last month: 01:00:03.
        worked(now.minusSeconds(5), now.minusSeconds(2))
        worked(now.minusSeconds(27 * 3600), now.minusSeconds(26 * 3600))
        openProfile()
        app.waitForText("4.5")
        // The last month by default.
        app.waitForText("01:00:03")
    }

    @Test
    fun yearPresetCountsTheOlderWork() {
        val now = Instant.now()
        worked(now.minusSeconds(5), now.minusSeconds(2))
        // One hour about 100 days ago lies outside the month but inside the year, so the month
        // shows 00:00:03 and the year 01:00:03.
        worked(now.minusSeconds(100 * 86400L), now.minusSeconds(100 * 86400L - 3600))
        openProfile()
        app.waitForText("00:00:03")
        app.nodes("Год")[0].performClick()
        app.waitForText("01:00:03")
    }

    @Test
    fun chosenRangeCountsOnlyItsDays() {
        val now = Instant.now()
        worked(now.minusSeconds(5), now.minusSeconds(2))
        worked(now.minusSeconds(100 * 86400L), now.minusSeconds(100 * 86400L - 3600))
        openProfile()
        app.waitForText("00:00:03")
        app.nodes("Период")[0].performClick()
        app.compose.onNode(hasContentDescription("Switch to text input mode")).performClick()
        // Days are taken in UTC and typed as MMddyyyy in the picker's text mode. The range from
        // 101 to 99 days ago holds only the old hour: 01:00:00.
        val today = LocalDate.now(ZoneOffset.UTC)
        val format = DateTimeFormatter.ofPattern("MMddyyyy")
        app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(today.minusDays(101).format(format))
        app.compose.onAllNodes(hasSetTextAction())[1].performTextReplacement(today.minusDays(99).format(format))
        app.nodes("Применить")[0].performClick()
        app.waitForText("01:00:00")
    }

    @Test
    fun changePasswordSendsTheNewPassword() {
        openProfile()
        app.nodes("Сменить пароль")[0].performClick()
        app.waitForText("Смена пароля")
        fun field(label: String) = app.compose.onAllNodes(hasSetTextAction() and hasText(label))[0]
        field("Текущий пароль").performTextInput("worker123")
        field("Новый пароль").performTextInput("worker456")
        field("Повторите новый пароль").performTextInput("worker456")
        app.nodes("СМЕНИТЬ ПАРОЛЬ")[0].performClick()
        // Waits until the server stores the new password, then for the profile to return.
        app.compose.waitUntil(10_000) { StubServer.user("worker")!!["password"] == "worker456" }
        app.waitForText("Рейтинг")
    }
}
