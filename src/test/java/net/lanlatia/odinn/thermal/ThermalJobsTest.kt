/*
 * End-to-end test of the thermographic step. A worker with one started command opens thermal
 * shooting. A fake helmet is attached over USB and its serial port is fed imager text until the
 * helmet controller's state holds a bitmap. Confirming then sends the readings and a PNG to
 * StubServer.
 */
package net.lanlatia.odinn.thermal

import android.graphics.BitmapFactory
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.compose.ui.test.performClick
import com.hoho.android.usbserial.driver.CdcAcmSerialDriver
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer
import stubs.server.asList
import stubs.server.asRec
import stubs.server.parse

/** The thermographic confirmation: the helmet's imager frames, read from its USB port, are sent with the leaf. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ThermalJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun helmetFrameIsSentWithTheThermographicConfirmation() {
        val id = "ee000000-0000-4000-8000-000000000015"
        // Every other command of user 3 is closed, so the started one is the only current job and
        // the final "Нет текущих заданий" check can pass once it closes.
        StubServer.commands().filter { it["user_id"].toString() == "3" && it["id"] != id }.forEach { it["status"] = "closed" }
        StubServer.command(id)!!["status"] = "started"
        app.enter("worker", "worker123")
        val usb = app.compose.activity.getSystemService(UsbManager::class.java)!!
        val helmet = UsbDevice.Builder("/dev/bus/usb/002/001", 0x0483, 0x5700, 2, 0, 0, "Helmet", "Smart helmet", "1.0",
            arrayOf(), "H1", false, false, false, false, false).build(IUsbSerialReader.Default())
        // Registered with permission already granted, so connectToHelmet can open the device
        // without a prompt.
        shadowOf(usb).addOrUpdateUsbDevice(helmet, true)
        app.compose.activity.helmetController.connectToHelmet()
        val port = CdcAcmSerialDriver.getPort(helmet.deviceName)
        app.click("ТЕПЛОВИЗИОННАЯ СЪЁМКА")
        app.waitForText("ПОДТВЕРЖДЕНИЕ")
        // The imager prints 24 rows of 32 readings between its frame markers; the frame is sent again until the
        // picture is drawn.
        val readings = List(768) { "${20 + it % 13}.5" }
        // Reading i is 20 + i mod 13, plus ".5": reading 0 is "20.5", 12 is "32.5" and 13 is
        // "20.5" again. The CRLF postfix ends the last row like the others.
        val frame = readings.chunked(32).joinToString("\r\n", postfix = "\r\n") { it.joinToString(" ") }
        val imager = app.compose.activity.helmetController.getStateFlowThermalImager()
        app.compose.waitUntil(20_000) {
            // Each pass resends the start marker, the rows and the end marker, 50 ms apart, for up
            // to 20 s.
            listOf("IR ARRAY PRINT FRAME\r\n", frame, "IR ARRAY PRINT AT 1\r\n").forEach { port.feed(it.toByteArray()); Thread.sleep(50) }
            imager.value.imageBitmap != null
        }
        app.nodes("ПОДТВЕРЖДЕНИЕ")[0].performClick()
        val leaf = StubServer.command(id)!!["confirmation"].asRec()!!
        // Waits for both the stored result and the closed status; the waitForIdle inside lets
        // pending Compose work finish between polls.
        app.compose.waitUntil(30_000) { app.compose.waitForIdle(); leaf["results"].asList().isNotEmpty() && StubServer.command(id)!!["status"] == "closed" }
        val result = leaf["results"].asList().single().asRec()!!
        // The 768 reading strings reach the server unchanged and in order.
        assertEquals(readings, parse(result["data"].toString()))
        val png = StubServer.file(result["files"].asList().single().asRec()!!["url"].toString())!!
        val image = BitmapFactory.decodeByteArray(png, 0, png.size)
        // One pixel per reading: 32 columns by 24 rows.
        assertEquals(32 to 24, image.width to image.height)
        app.waitForText("Нет текущих заданий")
    }
}
