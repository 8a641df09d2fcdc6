// A stand-in for the LoRa UART's JNI serial port (its native libSerialPort.so does not exist):
// the device file is opened as a plain file, and the line speed is left as the device has it.
package net.lanlatia.odinn.lora.utils

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class SerialPort(val device: File, val baudrate: Int) : Closeable {
    init {
        if (!device.canRead() || !device.canWrite()) throw IOException("Cannot open ${device.path}")
    }

    val outputStream: OutputStream = FileOutputStream(device)
    val inputStream: InputStream = FileInputStream(device)

    override fun close() {
        inputStream.close()
        outputStream.close()
    }
}
