/*
 * Models the outcome of analysing one image: nothing found, an error message, or a classification
 * or object-detection result carrying the bitmap, photo timestamp, inference time and model
 * output. Because the hierarchy is sealed, a when expression can match every case exhaustively.
 */
package net.lanlatia.odinn.machine_learning.camera.services

import android.graphics.Bitmap
import net.lanlatia.odinn.machine_learning.camera.services.object_recognition.yolo.BoundingBox
import org.tensorflow.lite.task.vision.classifier.Classifications
import org.tensorflow.lite.task.vision.detector.Detection

sealed class ImageAnalyzerResults {
    data class Empty(val image: Bitmap): ImageAnalyzerResults()

    data class Error(val message: String): ImageAnalyzerResults()

    sealed class Result: ImageAnalyzerResults() {
        /**
         * Unlike the detector variants, results here may be null instead of defaulting to an empty
         * list.
         */
        data class ImageClassification(
            val image: Bitmap,
            val photoTimestamp: Long,
            val results: List<Classifications>?,
            val inferenceTime: Long
        ): Result()

        sealed class ObjectDetection: Result() {
            /**
             * SSD also records the image height and width alongside its detections, while Yolo
             * does not.
             */
            data class SSD(
                val image: Bitmap,
                val photoTimestamp: Long,
                val results: List<Detection> = emptyList(),
                val inferenceTime: Long,
                val imageHeight: Int,
                val imageWidth: Int,
            ): ObjectDetection()

            data class Yolo(
                val image: Bitmap,
                val photoTimestamp: Long,
                val inferenceTime: Long,
                val results: List<BoundingBox> = emptyList()
            ): ObjectDetection()
        }
    }
}
