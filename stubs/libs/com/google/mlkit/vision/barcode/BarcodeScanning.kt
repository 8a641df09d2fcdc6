// A stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning), whose detector is native code that can't
// run on this JVM: ZXing decodes the frame's luminance plane instead. Only the members the app calls.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

class BarcodeScannerOptions private constructor(val formats: List<Int>) {
    class Builder {
        private var formats = emptyList<Int>()

        fun setBarcodeFormats(format: Int, vararg more: Int) = apply { formats = listOf(format) + more.toList() }

        fun build() = BarcodeScannerOptions(formats)
    }
}

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions) = BarcodeScanner(options)
}

class BarcodeScanner internal constructor(options: BarcodeScannerOptions) {
    private val formats = mapOf(
        Barcode.FORMAT_CODE_128 to BarcodeFormat.CODE_128, Barcode.FORMAT_CODE_39 to BarcodeFormat.CODE_39,
        Barcode.FORMAT_CODE_93 to BarcodeFormat.CODE_93, Barcode.FORMAT_EAN_8 to BarcodeFormat.EAN_8,
        Barcode.FORMAT_EAN_13 to BarcodeFormat.EAN_13, Barcode.FORMAT_QR_CODE to BarcodeFormat.QR_CODE,
        Barcode.FORMAT_UPC_A to BarcodeFormat.UPC_A, Barcode.FORMAT_UPC_E to BarcodeFormat.UPC_E,
        Barcode.FORMAT_PDF417 to BarcodeFormat.PDF_417,
    ).filterKeys { it in options.formats }

    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to formats.values.toList(), DecodeHintType.TRY_HARDER to true))
    }

    /** Decodes the frame's Y plane (YUV_420_888); a frame without a code gives an empty list. */
    fun process(image: InputImage): Task<List<Barcode>> {
        val frame = image.mediaImage
        val plane = frame.planes[0]
        val bytes = ByteArray(plane.buffer.remaining()).also { plane.buffer.duplicate().get(it) }
        // rotationDegrees is ignored here, while ML Kit uses it to orient the frame.
        val source = PlanarYUVLuminanceSource(bytes, plane.rowStride, frame.height, 0, 0, frame.width, frame.height, false)
        return try {
            // The returned Task is already complete and holds at most one code, while ML Kit
            // completes it later and can report several codes in one frame.
            val result = synchronized(reader) { reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))) }
            val format = formats.entries.first { it.value == result.barcodeFormat }.key
            Tasks.forResult(listOf(Barcode(result.text, format)))
        } catch (_: NotFoundException) {
            Tasks.forResult(emptyList())
        } finally {
            reader.reset()
        }
    }
}
