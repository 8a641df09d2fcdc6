/*
 * Acts as a CameraX frame analyzer that sends each frame to an ML Kit barcode client limited to
 * nine formats and reports every decoded raw value through the listener. Detection runs
 * asynchronously, and the frame stays open until the task finishes.
 */
package net.lanlatia.odinn.machine_learning.camera.services.barcode

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

class BarcodeScanner(
    private val barcodeListener: (String) -> Unit
) : ImageAnalysis.Analyzer {
    val options: BarcodeScannerOptions = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(
            Barcode.FORMAT_CODE_128,
            Barcode.FORMAT_CODE_39,
            Barcode.FORMAT_CODE_93,
            Barcode.FORMAT_EAN_8,
            Barcode.FORMAT_EAN_13,
            Barcode.FORMAT_QR_CODE,
            Barcode.FORMAT_UPC_A,
            Barcode.FORMAT_UPC_E,
            Barcode.FORMAT_PDF417
        )
        .build()
    private val scanner = BarcodeScanning.getClient(options)

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            val image =
                InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            scanner
                .process(image)
                .addOnSuccessListener { barcodes ->
                    barcodes.forEach { barcode ->
                        barcodeListener(barcode.rawValue ?: "")
                    }
                }
                .addOnFailureListener { e ->
                }
                .addOnCompleteListener {
                    // Closing only on completion keeps the image buffer valid while ML Kit reads
                    // it, and then lets CameraX deliver the next frame.
                    imageProxy.close()
                }
        }
    }
}
