/*
 * Push tests that call OdinnFirebaseMessagingService.onMessageReceived directly with data maps,
 * then watch the worker's command screen. The device rule is chained outside app.rules, so the
 * Firebase token and the company flag are stored before the app's rules run. Each test first
 * leaves the worker with two open commands and logs in. It then changes the matching server record
 * before pushing, so that whatever the app loads after the push sees the new state.
 */
package net.lanlatia.odinn.notifications

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import net.lanlatia.odinn.notifications.services.OdinnFirebaseMessagingService
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** Push messages reach the app through its Firebase messaging service, as Firebase delivers them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class PushMessagesTest {
    private val app = StartedApp()
    private val first = "ee000000-0000-4000-8000-000000000001" // "Смазать направляющие"
    private val second = "ee000000-0000-4000-8000-000000000002" // "Прибыть на участок сборки"

    /** The device already holds its Firebase token; the company is not asked for again at each login. */
    private val device = object : ExternalResource() {
        override fun before() {
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putBoolean("user_force_company_choosing", false).putString("firebaseToken", "device-token").commit()
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(device).around(app.rules)

    /** The worker has two assigned commands. */
    private fun enter() {
        StubServer.db.table("commands").values.forEach {
            // Closes each command of user 3 other than first and second.
            if (it["user_id"] == 3L && it["id"] !in listOf(first, second)) it["status"] = "closed"
        }
        app.enter("worker", "worker123")
        app.waitForText("Смазать направляющие")
    }

    private fun push(vararg data: Pair<String, String>) {
        // A fresh service is built and created through Robolectric for every push.
        val service = Robolectric.buildService(OdinnFirebaseMessagingService::class.java).create().get()
        // The data pairs become the message's data map. The sender address only fills the builder.
        service.onMessageReceived(RemoteMessage.Builder("odinn@fcm.googleapis.com").setData(mapOf(*data)).build())
    }

    /**
     * The queue count is the screen text just before the "В очереди" label. If the label is
     * absent, indexOf gives -1 and the index -2 throws.
     */
    private fun queue(): String = app.screenTexts().let { it[it.indexOf("В очереди") - 1] }

    @Test
    fun aNewlyAssignedCommandIsFetched() {
        enter()
        // "2" is the two open commands left by enter.
        app.compose.waitUntil(10_000) { queue().startsWith("2") }
        val scan = StubServer.command("ee000000-0000-4000-8000-000000000023")!!
        // The command is assigned to the worker on the server before the push, so the count is
        // expected to grow from 2 to 3.
        scan["user_id"] = 3L
        scan["status"] = "assigned"
        push("type" to "command.new", "command_id" to scan["id"].toString(), "command_template_id" to scan["template_id"].toString())
        app.compose.waitUntil(10_000) { queue().startsWith("3") }
    }

    @Test
    fun revokedAndCancelledCommandsAreRemovedWithANotice() {
        enter()
        // The server is made to match the revocation first, so that a reload does not bring the
        // command back.
        StubServer.command(first)!!["user_id"] = null
        StubServer.command(first)!!["status"] = "available"
        push("type" to "command.revoked", "command_id" to first)
        app.waitForText("Задание: Задание отозвано")
        app.waitForText("Прибыть на участок сборки")
        // The same for the cancellation of the second command, after which the list is expected to
        // be empty.
        StubServer.command(second)!!["status"] = "canceled"
        push("type" to "command.canceled", "command_id" to second)
        app.waitForText("Задание: Задание отменено")
        app.waitForText("Нет текущих заданий")
    }
}
