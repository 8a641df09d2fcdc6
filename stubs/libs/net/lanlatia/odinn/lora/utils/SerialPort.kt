// A stand-in for the LoRa UART's JNI serial port (its native libSerialPort.so does not exist):
// a device file that can be opened is used as it is, with the line speed the device has; where
// there is none, an RN2483-style modem answers in memory (Modem), with the LoRa network behind it.
package net.lanlatia.odinn.lora.utils

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue

class SerialPort(val device: File, val baudrate: Int) : Closeable {
    private val onDevice = device.canRead() && device.canWrite()

    init {
        if (!onDevice) Modem.replies.clear()
    }

    val outputStream: OutputStream = if (onDevice) FileOutputStream(device) else Modem.Input()
    val inputStream: InputStream = if (onDevice) FileInputStream(device) else Modem.Output()

    override fun close() {
        inputStream.close()
        outputStream.close()
    }

    /**
     * The modem: answers each command line written to it, joins at once, and sends every `mac tx`
     * frame to the network ([uplinks], as port and payload bytes). A frame waiting in [downlinks]
     * is received in the window after the next uplink, as the modem's `mac rx <port> <hex>`.
     */
    object Modem {
        val uplinks = CopyOnWriteArrayList<Pair<Int, ByteArray>>()
        val downlinks = ConcurrentLinkedQueue<Pair<Int, ByteArray>>()
        internal val replies = LinkedBlockingQueue<Int>()

        private fun reply(vararg lines: String) = lines.forEach { line -> "$line\r\n".forEach { replies.put(it.code) } }

        private fun answer(command: String) {
            val words = command.trim().split(' ')
            when {
                command.startsWith("sys reset") -> reply("RN2483 1.0.5 Oct 31 2018 15:06:52")
                command.startsWith("mac join") -> reply("ok", "accepted")
                command.startsWith("mac tx") && words.size == 5 -> {
                    uplinks += words[3].toInt() to words[4].chunked(2).map { it.toInt(16).toByte() }.toByteArray()
                    val down = downlinks.poll()
                    if (down == null) reply("ok", "tx_ok")
                    else reply("ok", "mac rx ${down.first} " + down.second.joinToString("") { "%02X".format(it) })
                }
                else -> reply("ok")
            }
        }

        /** What the app writes: the modem's command lines. */
        class Input : OutputStream() {
            private val line = ByteArrayOutputStream()
            override fun write(b: Int) {
                line.write(b)
                if (b == '\n'.code) answer(line.toString(Charsets.US_ASCII.name())).also { line.reset() }
            }
        }

        /** What the app reads: the modem's replies, waiting for the next one. */
        class Output : InputStream() {
            override fun read(): Int = replies.take()
            override fun read(b: ByteArray, off: Int, len: Int): Int {
                if (len == 0) return 0
                b[off] = read().toByte()
                var n = 1
                while (n < len) {
                    b[off + n] = (replies.poll() ?: break).toByte()
                    n++
                }
                return n
            }
        }
    }
}
