/*
 * Runs the plain password login against the stub server with StartedApp's own rule chain. One test
 * checks that a correct password leaves a token in preferences that the server maps to the worker;
 * the other checks that a wrong password shows the error and stores no token.
 */
package net.lanlatia.odinn.login

import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** From the start, through the splash page, to a login by password against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class LoginTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun passwordLoginStoresTheServersToken() {
        app.logIn("worker", "worker123")
        // Polls for up to 30 s until a non-empty token appears in preferences.
        app.compose.waitUntil(30_000) { !app.prefs.getString("AuthToken", null).isNullOrEmpty() }
        val token = app.prefs.getString("AuthToken", null)
        // Looked up in the server's token table, the stored token must resolve to the worker's id
        // as a string.
        assertEquals(StubServer.user("worker")!!["id"].toString(), StubServer.db.tokens[token])
        // Without "remember me" the password is not kept.
        assertFalse(app.prefs.contains("saved_pass"))
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStoresNoToken() {
        app.logIn("worker", "wrong")
        app.waitForText("Не удалось войти. Проверьте логин и пароль", substring = true)
        // Null and empty both count as no token.
        assertTrue(app.prefs.getString("AuthToken", null).isNullOrEmpty())
    }
}
