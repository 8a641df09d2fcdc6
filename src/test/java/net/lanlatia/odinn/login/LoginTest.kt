package net.lanlatia.odinn.login

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import net.lanlatia.odinn.common.presentation.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer

/** From the start, through the splash page, to a login by password against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class LoginTest {
    private val server = object : ExternalResource() {
        override fun before() {
            val base = StubServer.start()
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                .edit().putString("server_address", base).commit()
        }

        override fun after() = StubServer.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(compose.activity)

    private fun logIn(login: String, password: String) {
        // The device's network comes up: Robolectric's connectivity shadow calls the app's callbacks.
        val connectivity = compose.activity.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        compose.runOnUiThread {
            shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, wifi) }
        }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Вход по QR-коду")).fetchSemanticsNodes().isNotEmpty() }
        // The arrows beside the QR button switch to the password form.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasText("Вход по QR-коду").not())[0]
            .performClick()
        compose.onNodeWithText("Логин").performTextInput(login)
        compose.onNodeWithText("Пароль").performTextInput(password)
        compose.onNodeWithText("Войти").performClick()
    }

    @Test
    fun passwordLoginStoresTheServersToken() {
        logIn("worker", "worker123")
        compose.waitUntil(30_000) { !prefs.getString("AuthToken", null).isNullOrEmpty() }
        val token = prefs.getString("AuthToken", null)
        assertEquals(StubServer.user("worker")!!["id"].toString(), StubServer.db.tokens[token])
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStoresNoToken() {
        logIn("worker", "wrong")
        compose.waitUntil(30_000) {
            compose.onAllNodes(hasText("Не удалось войти. Проверьте логин и пароль", substring = true))
                .fetchSemanticsNodes().isNotEmpty()
        }
        assertTrue(prefs.getString("AuthToken", null).isNullOrEmpty())
    }
}
