package net.lanlatia.odinn.helmet

import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.hoho.android.usbserial.driver.CdcAcmSerialDriver
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** The smart helmet on USB (CDC-ACM 0483:5700): its lines become events. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class HelmetJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun helmetIsConfiguredAndAFreeFallSendsItsEvent() {
        app.enter("worker", "worker123")
        val usb = app.compose.activity.getSystemService(UsbManager::class.java)!!
        val helmet = UsbDevice.Builder("/dev/bus/usb/001/002", 0x0483, 0x5700, 2, 0, 0, "Helmet", "Smart helmet", "1.0",
            arrayOf(), "H1", false, false, false, false, false).build(IUsbSerialReader.Default())
        shadowOf(usb).addOrUpdateUsbDevice(helmet, true)
        // What MainActivity does on a helmet once USB permission is there.
        app.compose.activity.helmetController.connectToHelmet()
        val port = CdcAcmSerialDriver.getPort(helmet.deviceName)
        assertTrue(String(port.takeWritten()).startsWith("SET FF MIN TRHLD(10)\nE(+)\n"))
        port.feed("FF25\n".toByteArray())
        app.compose.waitUntil(10_000) { StubServer.events().any { it["code"].toString().toDouble() == 8.0 } }
    }
}
