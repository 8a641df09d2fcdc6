package net.lanlatia.odinn.helmet

import android.app.Application
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.hoho.android.usbserial.driver.CdcAcmSerialDriver
import dagger.hilt.android.EntryPointAccessors
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import net.lanlatia.odinn.file_preview.di.HelmetControllerEntryPoint
import net.lanlatia.odinn.file_preview.di.HelmetEncoderServiceEntryPoint
import net.lanlatia.odinn.helmet.encoder.HelmetEncoderService
import net.lanlatia.odinn.helmet.serial.HelmetController.Companion as Helmet
import net.lanlatia.odinn.testing.stopApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The helmet's USB serial lines, from the (simulated) port through HelmetController's parsing to the encoder actions. */
@RunWith(RobolectricTestRunner::class)
class HelmetProtocolTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val controller by lazy { EntryPointAccessors.fromApplication(app, HelmetControllerEntryPoint::class.java).helmetController() }
    private val encoder by lazy { EntryPointAccessors.fromApplication(app, HelmetEncoderServiceEntryPoint::class.java).helmetEncoderService() }
    private val scope = CoroutineScope(Dispatchers.IO)
    private lateinit var port: CdcAcmSerialDriver.CdcAcmSerialPort

    companion object {
        private val plugged = AtomicInteger()
    }

    /** Plugs in a helmet (vendor 0x0483, product 0x5700) with USB permission, and connects as MainActivity does. */
    @Before
    fun connect() {
        // The helmet's events go to the stand-in backend as the logged-in worker.
        val base = StubServer.start()
        StubServer.db.tokens["helmet-token"] = StubServer.user("worker")!!["id"].toString()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("server_address", base).putString("AuthToken", "helmet-token").commit()
        val name = "/dev/bus/usb/001/${plugged.incrementAndGet()}"
        val device = UsbDevice::class.java.declaredConstructors.single { it.parameterCount == 16 }.run {
            isAccessible = true
            val serial = parameterTypes[10].let { Proxy.newProxyInstance(it.classLoader, arrayOf(it)) { _, _, _ -> null } }
            newInstance(name, 0x0483, 0x5700, 2, 0, 0, "ST", "Helmet", "1.0", arrayOf<UsbConfiguration>(), serial, false, false, false, false, false)
        } as UsbDevice
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        port = CdcAcmSerialDriver.getPort(name)
        encoder
        controller.connectToHelmet()
        // The controller starts listening in a coroutine of its own, and a line that comes before then is not seen.
        until("controller listens") { port.feed("SLACK-\n".toByteArray()); Thread.sleep(100); controller.helmetEventBus.value is Helmet.SlackOff }
    }

    @After
    fun stop() {
        scope.cancel()
        stopApp()
        StubServer.stop()
    }

    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** The helmet sends [line]; waits until the controller has published the event [expected] accepts. */
    private fun send(line: String, expected: (Helmet.Event?) -> Boolean) {
        port.feed("$line\n".toByteArray())
        until(line) { expected(controller.helmetEventBus.value) }
    }

    @Test
    fun helmetLinesBecomeEvents() {
        assertTrue(String(port.takeWritten()).startsWith("SET FF MIN TRHLD(10)\nE(+)\n"))
        send("SLACK+") { it is Helmet.SlackOn }
        send("E+12") { it is Helmet.EncoderPlus && it.clicks == 12 }
        send("E-3") { it is Helmet.EncoderMinus && it.clicks == 3 }
        send("FF25") { it is Helmet.FreeFall && it.distance == 25 }
        until("helmet dropped event") { StubServer.events().any { it["code"].toString() == "8" && it["user_id"] == StubServer.user("worker")!!["id"] } }
        send("EBD") { it is Helmet.EncoderDoubleButtonClick }
        // A line cut short is skipped; the lines after it still count.
        port.feed("E+\n".toByteArray())
        send("E+4") { it is Helmet.EncoderPlus && it.clicks == 4 }
        // A line that comes in two reads still makes one event.
        port.feed("E+".toByteArray())
        send("7") { it is Helmet.EncoderPlus && it.clicks == 7 }

        // Turning the thermal imager on writes its three commands.
        controller.thermalImagerOn()
        assertEquals("SET IR MODE({0})\nSET IR REFRESH RATE({2})\nI(+)\n", String(port.takeWritten()))
    }

    @Test
    fun encoderTurnsAndClicksBecomeActions() {
        val actions = CopyOnWriteArrayList<HelmetEncoderService.Event>()
        scope.launch { encoder.encoderEventBus.filterNotNull().collect { actions += it } }
        // At the default speed a step takes 4 clicks: 3 clicks alone move nothing.
        send("E+3") { it is Helmet.EncoderPlus && it.clicks == 3 }
        send("E+1") { it is Helmet.EncoderPlus && it.clicks == 1 }
        until("next") { actions.size == 1 }
        send("E-5") { it is Helmet.EncoderMinus }
        until("prev") { actions.size == 2 }
        send("EBS") { it is Helmet.EncoderButtonClick }
        until("action") { actions.size == 3 }
        send("EBL") { it is Helmet.EncoderLongButtonClick }
        until("long action") { actions.size == 4 }
        send("EBD") { it is Helmet.EncoderDoubleButtonClick }
        until("back") { actions.size == 5 }
        Thread.sleep(100)
        assertEquals(
            listOf(HelmetEncoderService.EncoderNext::class, HelmetEncoderService.EncoderPrev::class, HelmetEncoderService.EncoderAction::class,
                HelmetEncoderService.EncoderLongAction::class, HelmetEncoderService.EncoderBack::class),
            actions.map { it::class })
    }
}
