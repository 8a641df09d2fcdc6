/*
 * Tests the first-run server address screen against the stub server. The test starts the stub
 * server, types its base URL into the address field and presses the next button. It then checks
 * that the URL is stored under the server_address preference and that MainActivity is started
 * again. The app and the stub server are stopped after each test.
 */
package net.lanlatia.odinn

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.preference.PreferenceManager
import net.lanlatia.odinn.common.presentation.activities.MainActivity
import net.lanlatia.odinn.testing.stopApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** With no server address stored, the app starts on the server address screen. */
@RunWith(RobolectricTestRunner::class)
class ServerAddressTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stopServer() {
        // The app is stopped first, and only then its server, both after every test.
        stopApp()
        StubServer.stop()
    }

    @Test
    fun typedAddressIsSavedAndTheAppGoesOn() {
        val base = StubServer.start()
        compose.onNodeWithText("Адрес сервера").performTextInput(base)
        compose.onNodeWithText("Дальше").performClick()
        compose.waitForIdle()

        val prefs = PreferenceManager.getDefaultSharedPreferences(compose.activity)
        assertEquals(base, prefs.getString("server_address", null))
        // Robolectric records started activities instead of running them, so the relaunch is read
        // from the shadow's queue of started activities.
        val next = shadowOf(compose.activity).nextStartedActivityForResult.intent
        assertEquals(MainActivity::class.java.name, next.component?.className)
    }
}
