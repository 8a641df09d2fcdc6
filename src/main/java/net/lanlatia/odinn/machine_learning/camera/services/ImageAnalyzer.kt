package net.lanlatia.odinn.machine_learning.camera.services

import android.content.Context
import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A model run over camera frames; each analysed frame publishes its outcome in [results].
 */
interface ImageAnalyzer {
    val results: MutableStateFlow<ImageAnalyzerResults?>

    suspend fun setup(context: Context)

    suspend fun analyze(image: ImageProxy)

    suspend fun analyze(bitmap: Bitmap)
}
