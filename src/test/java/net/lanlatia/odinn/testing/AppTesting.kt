package net.lanlatia.odinn.testing

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.common.presentation.activities.MainActivity
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/**
 * Starts the stand-in backend and stores its address before MainActivity starts; stops it afterwards. The app's
 * command state object and FileProvider's cache of file roots outlive an earlier test's app (and its files
 * directories) in this JVM, so both are cleared first.
 */
class StubServerRule : ExternalResource() {
    override fun before() {
        LocalCommandState.resetCommands()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val base = StubServer.start()
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putString("server_address", base).commit()
    }

    override fun after() = StubServer.stop()
}

/** The app against the stand-in backend: use as `@get:Rule val rules = app.rules` with `val app = StartedApp()`. */
class StartedApp {
    val compose: AppRule = createAndroidComposeRule<MainActivity>()
    val rules: RuleChain = RuleChain.outerRule(StubServerRule()).around(compose)
    val prefs get() = PreferenceManager.getDefaultSharedPreferences(compose.activity)

    fun nodes(text: String, substring: Boolean = false): SemanticsNodeInteractionCollection =
        compose.onAllNodes(hasText(text, substring = substring))

    fun waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 30_000) =
        compose.waitUntil(timeoutMillis) { nodes(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /** Every text and content description on the screen, in tree order. */
    fun screenTexts(): List<String> = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node ->
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
                node.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }
        }.filter { it.isNotBlank() }

    /** The device's Wi-Fi comes up: Robolectric's connectivity shadow calls the app's network callbacks. */
    fun networkUp() {
        val connectivity = compose.activity.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        compose.runOnUiThread {
            shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, wifi) }
        }
    }

    /** Brings the network up, waits for the login page, switches to the password form and signs in. */
    fun logIn(login: String, password: String) {
        networkUp()
        waitForText("Вход по QR-коду")
        // The arrows beside the QR button switch to the password form.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasText("Вход по QR-коду").not())[0]
            .performClick()
        compose.onNodeWithText("Логин").performTextInput(login)
        compose.onNodeWithText("Пароль").performTextInput(password)
        compose.onNodeWithText("Войти").performClick()
    }

    /**
     * Signs in with a password and passes the briefing: picks the company when asked, waits for the template and
     * zone sync, then continues to the first working page (command page for a worker, process list otherwise).
     * The seeded app update is removed first, so that the briefing shows instead of the updater.
     */
    fun enter(login: String, password: String, company: String = "ООО «Механический завод»") {
        StubServer.db.table("releases").clear()
        logIn(login, password)
        // The company chooser may open before or after the briefing shows; continue once the sync is over.
        var continued = false
        compose.waitUntil(90_000) {
            val choosing = nodes("Выберите компанию").fetchSemanticsNodes().isNotEmpty()
            if (choosing) runCatching { nodes(company)[0].performClick() }
            else if (nodes("Идёт обновление данных…").fetchSemanticsNodes().isEmpty() && nodes("ПРОДОЛЖИТЬ").fetchSemanticsNodes().isNotEmpty())
                continued = runCatching { nodes("ПРОДОЛЖИТЬ")[0].performClick() }.isSuccess || continued
            continued && !choosing && nodes("Инструктаж").fetchSemanticsNodes().isEmpty()
        }
    }
}
