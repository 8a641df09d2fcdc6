/*
 * One test of a master's notifications. It logs in, opens the drawer with an edge swipe, opens the
 * notifications list and presses the toolbar's mark-read button. Then it checks the stub server's
 * notifications table: every row of the master has a read_at, and every other row still has none.
 */
package net.lanlatia.odinn.notifications

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** The notifications list of a master, reached from the drawer, and marking them read. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class NotificationsJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun listShowsTheUsersNotificationsAndTheTickMarksThemRead() {
        app.enter("master", "master123")
        // Starting at x = 2 keeps the swipe on the left edge, where it can open the drawer; it
        // runs to x = 600.
        app.compose.onRoot().performTouchInput { swipeRight(startX = 2f, endX = 600f) }
        app.compose.waitForIdle()
        app.nodes("Уведомления")[0].performClick()
        app.waitForText("Процесс Диагностика оборудования запущен")
        // The tick is the toolbar's right-most button without text.
        val tick = app.compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))
            .fetchSemanticsNodes().filter { it.boundsInRoot.top < 200f }.maxBy { it.boundsInRoot.right }
        // Matched again by semantics id, because the button has no text to match on.
        app.compose.onAllNodes(SemanticsMatcher("tick") { it.id == tick.id })[0].performClick()
        // Taken from the stub so that the comparison with notifiable_id uses the value as it is
        // stored there.
        val master = StubServer.user("master")!!["id"]
        // Polled for up to 10 s, because the request runs apart from the test thread.
        app.compose.waitUntil(10_000) {
            StubServer.db.table("notifications").values.filter { it["notifiable_id"] == master }.all { it["read_at"] != null }
        }
        // Others' notifications stay unread.
        check(StubServer.db.table("notifications").values.filter { it["notifiable_id"] != master }.all { it["read_at"] == null })
    }
}
