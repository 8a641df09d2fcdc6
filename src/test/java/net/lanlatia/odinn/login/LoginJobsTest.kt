/*
 * Starts the app with stored session state prepared per test and checks the login paths beyond the
 * plain password form. A StoredSession annotation on a test tells the watcher which token and
 * remember flag to write before the compose rule starts the activity. After the network comes up,
 * each test checks one of four things: preferences and the stub server's token table, automatic
 * login, the error on a stale token, or that the header's gear starts PreferencesActivity with
 * section visibility taken from the mobile settings.
 */
package net.lanlatia.odinn.login

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import net.lanlatia.odinn.preferences.presentation.PreferencesActivity
import net.lanlatia.odinn.testing.StartedApp
import net.lanlatia.odinn.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** A session left by an earlier start: the user's token (or a stale one) and the remember-login flag. */
@Retention(AnnotationRetention.RUNTIME)
annotation class StoredSession(val login: String, val valid: Boolean = true, val remember: Boolean = true)

/** Login jobs beyond the password form: remember login, auto-login, QR code, preferences screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class LoginJobsTest {
    private val app = StartedApp()

    private val storedSession = object : TestWatcher() {
        override fun starting(description: Description) {
            // Tests without the annotation return here and start with no session written by this
            // watcher.
            val session = description.getAnnotation(StoredSession::class.java) ?: return
            // A valid session gets the token stored-<login>, for example stored-worker, which is
            // registered with the server for that user's id. An invalid one writes stale-token,
            // which this watcher does not register.
            val token = if (session.valid) "stored-${session.login}" else "stale-token"
            if (session.valid) StubServer.db.tokens[token] = StubServer.user(session.login)!!["id"].toString()
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("AuthToken", token).putBoolean("rememberLogin", session.remember).commit()
        }
    }

    /**
     * The server starts first, then the stored session is written, then the activity starts, so
     * the preferences are in place before the app reads them.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StubServerRule()).around(storedSession).around(app.compose)

    @Test
    fun rememberLoginIsStoredWithTheToken() {
        app.networkUp()
        app.click("Запомнить меня")
        app.logIn("worker", "worker123")
        app.waitForText("Выберите компанию")
        assertTrue(app.prefs.getBoolean("rememberLogin", false))
        // The token kept in preferences must be one the server issued, mapping back to the
        // worker's id.
        assertEquals(StubServer.user("worker")!!["id"].toString(), StubServer.db.tokens[app.prefs.getString("AuthToken", null)])
    }

    @Test
    @StoredSession("worker")
    fun storedTokenLogsInAutomatically() {
        app.networkUp()
        app.waitForText("Выберите компанию")
        // No Войти node means the password form was skipped.
        assertTrue(app.nodes("Войти").fetchSemanticsNodes().isEmpty())
    }

    @Test
    @StoredSession("worker", valid = false)
    fun staleStoredTokenShowsTheLoginErrorAndLeavesThePasswordLogin() {
        app.networkUp()
        app.waitForText("Не удалось войти. Проверьте логин и пароль", substring = true)
        // The stale token is removed; null and empty both pass.
        assertTrue(app.prefs.getString("AuthToken", null).isNullOrEmpty())
        app.logIn("worker", "worker123")
        app.waitForText("Выберите компанию")
    }

    @Test
    @StoredSession("admin", remember = false)
    fun settingsIconOpensThePreferencesWithTheMobileSettingsCategories() {
        app.networkUp()
        app.waitForText("Вход по QR-коду")
        // The gear is the header's clickable without text, at the right.
        app.compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))
            .fetchSemanticsNodes().maxBy { it.boundsInRoot.right - it.boundsInRoot.top * 10 }
            .let { node -> app.compose.onAllNodes(SemanticsMatcher("gear") { it.id == node.id })[0].performClick() }
        // The gear click must have started an activity; nextStartedActivity takes that intent from
        // the shadow's record.
        val started = shadowOf(app.compose.activity).nextStartedActivity
        assertEquals(PreferencesActivity::class.java.name, started.component?.className)
        // Robolectric records the start without launching it, so PreferencesActivity is built here
        // from a copy of the recorded intent.
        val screen = Robolectric.buildActivity(PreferencesActivity::class.java, Intent(started)).setup().get()
        // single() requires exactly one fragment on the screen.
        val fragment = screen.supportFragmentManager.fragments.single() as PreferenceFragmentCompat
        // The seed's mobile settings hide the LoRa and helmet sections and show the server one.
        assertFalse(fragment.findPreference<PreferenceCategory>("lora")!!.isVisible)
        assertFalse(fragment.findPreference<PreferenceCategory>("helmet")!!.isVisible)
        assertTrue(fragment.findPreference<PreferenceCategory>("server")!!.isVisible)
    }
}
