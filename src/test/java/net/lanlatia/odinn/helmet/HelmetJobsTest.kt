package net.lanlatia.odinn.helmet

import android.content.res.Resources
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.TypedValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performClick
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.hoho.android.usbserial.driver.CdcAcmSerialDriver
import net.lanlatia.odinn.BuildConfig
import net.lanlatia.odinn.R
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources
import stubs.server.StubServer

/** The device is a helmet: R.bool.is_helmet reads true, every other resource as built. */
@Implements(Resources::class)
class HelmetResources : ShadowResources() {
    @field:RealObject
    lateinit var resources: Resources

    @Implementation
    fun getBoolean(id: Int): Boolean = id == R.bool.is_helmet || TypedValue().also { resources.getValue(id, it, true) }.data != 0
}

/** The smart helmet on USB (CDC-ACM 0483:5700): its lines become events. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class HelmetJobsTest {
    /**
     * A helmet signs in by QR code only: on the helmet (a test's own @Config) the worker's session is stored, and the
     * seeded app update is removed so that the briefing shows.
     */
    private val app = StartedApp { test ->
        if (test.getAnnotation(Config::class.java) == null) return@StartedApp
        StubServer.db.table("releases").clear()
        StubServer.db.tokens["stored-worker"] = StubServer.user("worker")!!["id"].toString()
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putString("AuthToken", "stored-worker").putBoolean("rememberLogin", true)
            .putBoolean("user_force_company_choosing", false).commit()
    }

    @get:Rule
    val rules: RuleChain = app.rules

    /** The helmet is plugged in and, as MainActivity does once USB permission is there, connected: its serial port. */
    private fun plugInHelmet(path: String = "/dev/bus/usb/001/002"): CdcAcmSerialDriver.CdcAcmSerialPort {
        val usb = app.compose.activity.getSystemService(UsbManager::class.java)!!
        val helmet = UsbDevice.Builder(path, 0x0483, 0x5700, 2, 0, 0, "Helmet", "Smart helmet", "1.0",
            arrayOf(), "H1", false, false, false, false, false).build(IUsbSerialReader.Default())
        shadowOf(usb).addOrUpdateUsbDevice(helmet, true)
        app.compose.activity.helmetController.connectToHelmet()
        return CdcAcmSerialDriver.getPort(helmet.deviceName)
    }

    /** The version text in the login page's header. */
    private val version = "${BuildConfig.VERSION_NAME}${BuildConfig.BUILD_TYPE} (${BuildConfig.VERSION_CODE})"

    private fun focused(): String? = app.compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Focused, true))
        .fetchSemanticsNodes().firstOrNull()?.config?.getOrElse(SemanticsProperties.Text) { emptyList() }?.joinToString()

    @Test
    fun helmetIsConfiguredAndAFreeFallSendsItsEvent() {
        app.enter("worker", "worker123")
        val port = plugInHelmet()
        assertTrue(String(port.takeWritten()).startsWith("SET FF MIN TRHLD(10)\nE(+)\n"))
        port.feed("FF25\n".toByteArray())
        app.compose.waitUntil(10_000) { StubServer.events().any { it["code"].toString().toDouble() == 8.0 } }
    }

    @Test
    @Config(shadows = [HelmetResources::class])
    fun encoderTurnsMoveTheFocusAndItsPressClicks() {
        app.networkUp()
        val port = plugInHelmet("/dev/bus/usb/001/003")
        app.compose.waitUntil(60_000) { app.screenTexts().let { "ПРОДОЛЖИТЬ" in it && "Идёт обновление данных…" !in it } }
        // On the briefing a turn focuses the only button and a press continues to the command page.
        port.feed("E+4\n".toByteArray())
        app.compose.waitUntil(10_000) { focused() == "ПРОДОЛЖИТЬ" }
        port.feed("EBS\n".toByteArray())
        app.waitForText("Смазать направляющие")
        // Turns step through the command page until the start button has the focus; a press starts the command.
        app.compose.waitUntil(20_000) {
            focused() == "НАЧАТЬ" || false.also { port.feed("E+4\n".toByteArray()); Thread.sleep(300); app.compose.waitForIdle() }
        }
        port.feed("EBS\n".toByteArray())
        app.compose.waitUntil(10_000) {
            app.compose.waitForIdle()
            StubServer.command("ee000000-0000-4000-8000-000000000001")!!["status"] == "started"
        }
    }

    /** On the login page a tap on the version text opens the testing page: it lists the helmets plugged in. */
    @Test
    fun theVersionTextOpensTheTestingPageThatListsTheHelmet() {
        app.networkUp()
        app.waitForText("Вход по QR-коду")
        app.nodes(version)[0].performClick()
        app.waitForText("Devices:")
        assertTrue(app.nodes("Smart helmet").fetchSemanticsNodes().isEmpty())
        plugInHelmet("/dev/bus/usb/001/004")
        app.waitForText("Smart helmet", timeoutMillis = 10_000)
        app.nodes(version)[0].performClick()
        app.compose.waitUntil(10_000) { app.nodes("Devices:").fetchSemanticsNodes().isEmpty() }
    }

    /** The testing page's torch button switches the helmet's torch on (T+) and, pressed again, off (T-). */
    @Test
    fun theTorchButtonSwitchesTheHelmetTorchOnAndOff() {
        app.networkUp()
        app.waitForText("Вход по QR-коду")
        val port = plugInHelmet("/dev/bus/usb/001/005")
        app.nodes(version)[0].performClick()
        app.waitForText("Torch")
        port.takeWritten()
        app.nodes("Torch")[0].performClick()
        assertEquals("T+\n", String(port.takeWritten()))
        app.nodes("Torch")[0].performClick()
        assertEquals("T-\n", String(port.takeWritten()))
    }
}
