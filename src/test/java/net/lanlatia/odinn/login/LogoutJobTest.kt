package net.lanlatia.odinn.login

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performClick
import androidx.preference.PreferenceManager
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer
import java.security.Permission

/** Refuses only the JVM's exit and keeps its status; every other check passes. Installed for the click alone (JDK 17). */
private class ExitRefused : SecurityManager() {
    @Volatile var status: Int? = null
    override fun checkPermission(perm: Permission) {}
    override fun checkPermission(perm: Permission, context: Any?) {}
    override fun checkExit(status: Int) {
        this.status = status
        throw SecurityException("exit($status) refused by the test")
    }
}

/** Logout from the worker's command page: the server ends the token, the stored login is cleared, the app exits. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class LogoutJobTest {
    private val app = StartedApp()
    @get:Rule val rules: RuleChain = app.rules

    @Test
    fun logoutEndsTheTokenClearsTheLoginAndExits() {
        app.enter("worker", "worker123")
        val workerId = StubServer.user("worker")!!["id"].toString()
        val token = StubServer.db.tokens.filterValues { it == workerId }.keys.single()
        val activity = app.compose.activity
        // The exit button is the last one of the bottom info bar.
        val exitButton = app.compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
            .fetchSemanticsNodes().maxWith(compareBy({ it.boundsInRoot.bottom }, { it.boundsInRoot.right })).id
        val guard = ExitRefused()
        val surfaced = mutableListOf<Throwable>()
        System.setSecurityManager(guard)
        try {
            app.compose.onNode(SemanticsMatcher("exit button") { it.id == exitButton }).performClick()
            // The click's coroutine resumes after the POST; its exit refusal goes to the compose rule's exception
            // handler and is thrown to the test at the next idle.
            val deadline = System.currentTimeMillis() + 20_000
            while ((guard.status == null || surfaced.isEmpty()) && System.currentTimeMillis() < deadline) {
                try { app.compose.waitForIdle() } catch (e: SecurityException) { surfaced += e }
                Thread.sleep(10)
            }
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals(0, guard.status)
        assertEquals(1, surfaced.size)
        assertFalse(token in StubServer.db.tokens)
        assertNotNull(StubServer.user("worker")!!["last_logged_out"])
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertEquals("", prefs.getString("AuthToken", null))
        assertFalse(prefs.getBoolean("rememberLogin", true))
        assertTrue(activity.isFinishing)
    }
}
