/*
 * Probes USB serial devices through the table in HelmetProber, opens the first driver's first port
 * and splits its incoming bytes into newline-terminated HelmetData lines published on helmetFlow.
 * connectToHelmet must run before writeToHelmet, since writes go through the serialPort it opens;
 * until then writes do nothing. Reads arrive on the SerialInputOutputManager thread, whose
 * listener appends to pendingLine and emits each completed line. findUsbDeviceForPermission probes
 * the same way but opens nothing and returns only the first device.
 */
package net.lanlatia.odinn.helmet.serial

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.hoho.android.usbserial.driver.UsbSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.util.SerialInputOutputManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import net.lanlatia.odinn.common.core.coroutines.SharedEventFlow
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import timber.log.Timber
import kotlin.text.Charsets

@Singleton
public class CommunicationService @Inject constructor(
    @ApplicationScopeIO val appScope: CoroutineScope,
    @ApplicationContext
    val context: Context
) {

    private var manager: UsbManager? = null
    private var drivers = emptyList<UsbSerialDriver>()
    private val prober: HelmetProber = HelmetProber()
    private var serialPort: UsbSerialPort? = null

    private val _driversNames = MutableStateFlow<List<String>>(emptyList())
    val driversNames = _driversNames as StateFlow<List<String>>

    val helmetFlow = SharedEventFlow<HelmetData>()

    /** Text read after the last newline, kept until the rest of its line arrives. */
    private val pendingLine = StringBuilder()

    /**
     * Set only once connectToHelmet finds a driver; reading it before that throws.
     */
    lateinit var usbDevice: UsbDevice

    init {
        Timber.tag(TAG).d("Created")
    }

    public fun connectToHelmet() {
        Timber.tag(TAG).d("Connecting to helmet")
        manager = context.getSystemService(Context.USB_SERVICE) as UsbManager

        // Only devices listed in HelmetProber's probe table are matched.
        drivers = prober.prober.findAllDrivers(manager)

        if (drivers.isEmpty()) {
            Timber.tag(TAG).d("No drivers found")
            return
        }

        // A device without a product name is listed as "-no name-".
        _driversNames.value = drivers.map { it.device.productName ?: "-no name-" }

        driversNames.value.forEach {
            Timber.tag(TAG).d("Found driver: $it")
        }

        // When several drivers match, only the first is used; the rest appear only in
        // driversNames.
        val driver = drivers[0]

        usbDevice = driver.device

        // If the device cannot be opened, the method returns with no port opened and no reader
        // started.
        val connection = manager?.openDevice(usbDevice) ?: return

        serialPort = driver.ports[0] ?: return

        serialPort?.open(connection)

        val usbIoManager = SerialInputOutputManager(serialPort, object : SerialInputOutputManager.Listener {
            override fun onNewData(data: ByteArray?) {
                data ?: return
                // Reads are joined and split at newlines, so each HelmetData holds one whole
                // helmet line with its newline, however the reads cut the stream.
                val s = data.toString(Charsets.UTF_8)
                pendingLine.append(s)
                // For example, reads "a1\nb" then "2\n" emit "a1\n" and keep "b", then emit "b2\n"
                // and leave the buffer empty.
                var end = pendingLine.indexOf("\n")
                while (end >= 0) {
                    emitDataEventFlow(HelmetData(pendingLine.substring(0, end + 1)))
                    pendingLine.delete(0, end + 1)
                    end = pendingLine.indexOf("\n")
                }
                Timber.tag(TAG).d("Data from helmet: ${s}")
            }

            override fun onRunError(e: Exception?) {
                Timber.tag(TAG).e(e?.message ?: "")
            }
        })

        usbIoManager.start()
    }

    /**
     * Returns null both when no device matches and when probing throws anything.
     */
    public fun findUsbDeviceForPermission(): UsbDevice? = try {
        val mgr = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val found = prober.prober.findAllDrivers(mgr)
        found.firstOrNull()?.device
    } catch (t: Throwable) {
        Timber.tag(TAG).d(t, "findUsbDeviceForPermission failed")
        null
    }

    public fun writeToHelmet(cmd: String) {
        // The newline is appended here, characters outside ASCII are encoded as '?', and the write
        // times out after 500 ms.
        serialPort?.write((cmd+"\n").toByteArray(Charsets.US_ASCII), 500)
        Timber.tag(TAG).d("Writing to helmet: $cmd")
    }

    private fun emitDataEventFlow(data: HelmetData) {
        // tryEmit never waits (the flow drops its oldest line when full), so the reader thread
        // does not wait on slow collectors, and the lines of one read keep their order.
        helmetFlow.tryEmit(data)
    }

    companion object {
        const val TAG = "CommunicationService"

        /**
         * The timestamp defaults to the moment the object is made, which for received lines is
         * when their newline arrived.
         */
        public data class HelmetData(
            public val data: String,
            public val timestamp: Instant = Clock.System.now()
        )
    }
}
