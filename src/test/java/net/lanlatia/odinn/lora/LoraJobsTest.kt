/*
 * Drives the started app end to end with the LoRa preference on and a stubbed serial modem that
 * records uplinks and plays back queued downlinks. Once the LoRa status shows the join, the test
 * opens the password form and queues the token downlink. It then signs in and waits for the token
 * to land in the preferences. Finally it checks the port and framing of the single uplink.
 */
package net.lanlatia.odinn.lora

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import net.lanlatia.odinn.lora.utils.SerialPort
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** With LoRa enabled and no IP network, the modem joins and the login goes over LoRa. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class LoraJobsTest {
    private val app = StartedApp()

    /**
     * Runs before the app's rules, as the outer link of the chain, so the preference is set before
     * the app starts. Clearing the modem's lists leaves single() below with only this test's
     * uplink.
     */
    private val loraEnabled = object : ExternalResource() {
        override fun before() {
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                .edit().putBoolean("lora_enable", true).commit()
            SerialPort.Modem.uplinks.clear()
            SerialPort.Modem.downlinks.clear()
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(loraEnabled).around(app.rules)

    @Test
    fun loginGoesOverLoraAndTheTokenReceivedSignsIn() {
        // Nothing is clicked until the LoRa status line reports the join.
        app.waitForText("LoRa: Подключено к сети LoRa")
        // Clicks the first button that is not the QR login, which leads to the login and password
        // fields filled next.
        app.compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasText("Вход по QR-коду").not())[0]
            .performClick()
        // The network answers the next uplink with the session token (port 14: two bytes, then the token).
        SerialPort.Modem.downlinks += 14 to byteArrayOf(0, 9) + "LORATOKEN".toByteArray()
        app.compose.onNodeWithText("Логин").performTextInput("worker")
        app.compose.onNodeWithText("Пароль").performTextInput("worker123")
        app.compose.onNodeWithText("Войти").performClick()
        // Sign-in over LoRa is asynchronous, so this polls for up to 15 seconds until the
        // downlink's token reaches the preferences.
        app.compose.waitUntil(15_000) { app.prefs.getString("AuthToken", null) == "LORATOKEN" }
        // single() fails if the login sent more or fewer than one uplink.
        val (port, payload) = SerialPort.Modem.uplinks.single()
        assertEquals(12, port)
        // Each field is a two-byte big-endian length followed by its bytes: 6 for "worker" and 9
        // for "worker123".
        assertEquals("\u0000\u0006worker\u0000\u0009worker123", String(payload))
    }
}
