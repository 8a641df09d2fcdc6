/*
 * Converts camera frames to bitmaps by one of three paths: a direct pixel copy for RGBA_8888, a
 * decode for JPEG, and for every other format a YUV-to-NV21 repack that is compressed to JPEG and
 * then decoded. The other two functions write a bitmap to the app's files folder or its cache
 * folder.
 */
package net.lanlatia.odinn.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream
import java.io.File
import timber.log.Timber

/** Converts a camera frame (RGBA_8888, YUV_420_888 or JPEG) to a bitmap. */
fun Image.toBitmap(): Bitmap {
    // Reads each pixel through the plane's strides, so row padding is skipped. For example, with
    // width 4, index 5 is row 1, column 1, at offset rowStride + pixelStride.
    if (format == PixelFormat.RGBA_8888) {
        val plane = planes[0]
        val pixels = IntArray(width * height) { i ->
            val at = (i / width) * plane.rowStride + (i % width) * plane.pixelStride
            fun byte(k: Int) = plane.buffer.get(at + k).toInt() and 0xff
            // The source bytes are in R, G, B, A order and are repacked as an ARGB int, so byte 3
            // becomes alpha.
            Color.argb(byte(3), byte(0), byte(1), byte(2))
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
    // A JPEG frame holds the whole compressed image in plane 0.
    if (format == ImageFormat.JPEG) {
        val buffer = planes[0].buffer
        // Reading the bytes advances the buffer's position to its end.
        val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
    // Any format other than the two above is treated as YUV_420_888 with three planes.
    val nv21 = yuv420ToNv21(this)
    val yuvImage = YuvImage(nv21, ImageFormat.NV21, width, height, null)
    val out = ByteArrayOutputStream()
    // This round trip is lossy at quality 90.
    yuvImage.compressToJpeg(Rect(0, 0, width, height), 90, out)
    val bytes = out.toByteArray()
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

/**
 * NV21 stores full-size Y followed by interleaved V,U pairs at half width and half height. For
 * example, a 4x2 frame gives 8 Y bytes plus 4 chroma bytes, 12 in all.
 */
private fun yuv420ToNv21(image: Image): ByteArray {
    val width = image.width
    val height = image.height
    val ySize = width * height
    val nv21 = ByteArray(ySize + ySize / 2)
    val yPlane = image.planes[0]
    var pos = 0
    for (row in 0 until height) {
        for (col in 0 until width) {
            // Copied through the plane's strides, so padding bytes are dropped and the output is
            // tightly packed.
            nv21[pos++] = yPlane.buffer.get(row * yPlane.rowStride + col * yPlane.pixelStride)
        }
    }
    val uPlane = image.planes[1]
    val vPlane = image.planes[2]
    // Each chroma sample covers a 2x2 block of pixels, which is why both loop bounds are halved.
    for (row in 0 until height / 2) {
        for (col in 0 until width / 2) {
            // V is written before U, the order NV21 requires.
            nv21[pos++] = vPlane.buffer.get(row * vPlane.rowStride + col * vPlane.pixelStride)
            nv21[pos++] = uPlane.buffer.get(row * uPlane.rowStride + col * uPlane.pixelStride)
        }
    }
    return nv21
}

/** Writes [bitmap] as a JPEG named [fileName] into the app's files folder. */
fun bitmapToFile(bitmap: Bitmap, fileName: String, context: Context): File {
    val file = File(context.filesDir, fileName)
    // Replaces any existing file of that name; write errors propagate to the caller, unlike in
    // saveToCache.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file
}

/** Writes [bitmap] as a PNG named [fileName] into the cache folder; null when writing fails. */
fun saveToCache(bitmap: Bitmap, fileName: String, context: Context): File? = try {
    val file = File(context.cacheDir, fileName)
    // PNG is lossless, so Android ignores the quality value of 100.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    file
} catch (e: Exception) {
    Timber.e(e, "Could not save $fileName to cache")
    null
}
