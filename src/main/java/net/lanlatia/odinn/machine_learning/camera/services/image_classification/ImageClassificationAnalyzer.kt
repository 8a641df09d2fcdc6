/*
 * Wraps a TensorFlow Lite Task image classifier behind the ImageAnalyzer interface and publishes
 * each outcome to the results StateFlow. setup builds the classifier from the model's file name,
 * using the fixed threshold, result count and thread count. analyze accepts camera frames,
 * throttled to one every two seconds and turned a quarter turn, or bitmaps, which are not turned.
 * Both paths end in classify, which a mutex serializes. setup must run first; until it succeeds,
 * classify emits Empty.
 */
package net.lanlatia.odinn.machine_learning.camera.services.image_classification

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import androidx.camera.core.ImageProxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.lanlatia.odinn.common.utils.toBitmap
import net.lanlatia.odinn.machine_learning.camera.services.AnalyzerModel
import net.lanlatia.odinn.machine_learning.camera.services.ImageAnalyzer
import net.lanlatia.odinn.machine_learning.camera.services.ImageAnalyzerResults
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.Rot90Op
import org.tensorflow.lite.task.core.BaseOptions
import org.tensorflow.lite.task.vision.classifier.ImageClassifier
import timber.log.Timber

class ImageClassificationAnalyzer(
    private val model: AnalyzerModel.ImageClassificationModel,
) : ImageAnalyzer {
    /**
     * Stays null until setup succeeds; while it is null, classify gets null results and emits
     * Empty.
     */
    private var imageClassifier: ImageClassifier? = null

    /**
     * Wall-clock milliseconds of the last accepted camera frame. It drives the throttle and
     * becomes photoTimestamp, so bitmap results carry the last frame's time, or 0.
     */
    private var lastOnShotAction: Long = 0

    private val _classificationResult =
        MutableStateFlow<ImageAnalyzerResults?>(null)
    /**
     * Starts null; classify emits Result, Empty or Error, and a failed setup sets Error.
     */
    override val results: MutableStateFlow<ImageAnalyzerResults?> = _classificationResult
    /**
     * Only setup reads these, so a change takes effect only after setup runs again.
     */
    private var threshold: Float = 0.5F
    private var numThreads: Int = 2
    private var maxResults: Int = 3

    private val mutex = Mutex()

    /**
     * Drops only the reference; classify emits Empty until setup runs again.
     */
    fun clearObjectDetector() {
        imageClassifier = null
    }

    override suspend fun setup(context: Context) {
        val optionsBuilder =
            ImageClassifier.ImageClassifierOptions.builder()
                .setScoreThreshold(threshold)
                .setMaxResults(maxResults)
        val baseOptionsBuilder = BaseOptions.builder().setNumThreads(numThreads)

        optionsBuilder.setBaseOptions(baseOptionsBuilder.build())

        try {
            imageClassifier =
                getImageClassifierFromAssets(
                    when (model) {
                        is AnalyzerModel.ImageClassificationModel.Local -> model.model.filename
                    },
                    context,
                    optionsBuilder
                )
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is caught here; any other exception propagates out of
            // setup, and in both cases imageClassifier keeps its previous value.
            _classificationResult.value =
                ImageAnalyzerResults.Error(
                    "Object detector failed to initialize. See error logs for details"
                )
            Timber.tag(TAG).e("Couldn't initialize: $model")
            Timber.tag(TAG).e("Error: ${e.stackTraceToString()}")
        }
    }

    private fun getImageClassifierFromAssets(
        fileName: String,
        context: Context,
        optionsBuilder: ImageClassifier.ImageClassifierOptions.Builder
    ): ImageClassifier {
        return ImageClassifier.createFromFileAndOptions(
            context,
            fileName,
            optionsBuilder.build()
        )
    }

    override suspend fun analyze(image: ImageProxy) {

        val currentTimestamp = System.currentTimeMillis()
        // Example: a frame at 8500 is accepted; a frame at 10000 is closed and dropped (1500 <
        // 2000); a frame at 10500 is accepted and becomes the new reference. A negative
        // difference, from the clock moving back, is also dropped.
        if (currentTimestamp - lastOnShotAction < 2000) {
            image.close()
            return
        }
        lastOnShotAction = currentTimestamp


        // Convert the camera frame to a bitmap before releasing it
        val bmp: Bitmap? = image.image?.toBitmap()

        // The bitmap is taken before close, because closing hands the buffer back to the camera
        // pipeline.
        image.close()

        bmp?.let {
            // A rotation of 90 becomes Rot90Op(-1) in classify.
            classify(it, 90)
        }
    }

    override suspend fun analyze(bitmap: Bitmap) {
        classify(bitmap, 0)
    }

    private suspend fun classify(image: Bitmap, imageRotation: Int) {
        // The lock spans preprocessing, inference and emission, so concurrent calls cannot
        // interleave their results.
        mutex.withLock {
            // Inference time is the difference between the system time at the start and finish of the
            // process
            try {
                var inferenceTime = SystemClock.uptimeMillis()


                // Loads input image, and applies preprocessing.
                val imageProcessor =
                    ImageProcessor.Builder()
                        .add(Rot90Op(-imageRotation / 90))
                        .build()
                    // Preprocess the image and convert it into a TensorImage for classification.

                val tensorImage =
                    imageProcessor.process(
                        TensorImage.fromBitmap(
                            image
                        )
                    )

                val results = imageClassifier?.classify(tensorImage)
                // The measured span also covers building the processor and converting the bitmap,
                // not only classify.
                inferenceTime = SystemClock.uptimeMillis() - inferenceTime

                Timber.tag("ResultAnalyzer").d("results: ${results?.joinToString()}")


                // The emitted bitmap is the rotated tensor image, not the input bitmap.
                _classificationResult.emit(
                    if (!results.isNullOrEmpty())
                        ImageAnalyzerResults.Result.ImageClassification(
                            image = tensorImage.bitmap,
                            photoTimestamp =  lastOnShotAction,
                            results = results,
                            inferenceTime = inferenceTime
                        )
                    else
                        ImageAnalyzerResults.Empty(tensorImage.bitmap)
                )

            } catch (e: Exception) {
                // Any failure in preprocessing or inference is logged and reported as Error;
                // withLock releases the mutex either way.
                Timber.tag(TAG).e(e)
                _classificationResult.emit(
                    ImageAnalyzerResults.Error("RecognitionError")
                )
            }
        }
    }

    companion object {
        const val DELEGATE_CPU = 0
        const val DELEGATE_GPU = 1
        const val DELEGATE_NNAPI = 2

        const val MODEL_MOBILENETV1 = 0
        const val MODEL_EFFICIENTDETV0 = 1
        const val MODEL_EFFICIENTDETV1 = 2
        const val MODEL_EFFICIENTDETV2 = 3

        private const val TAG = "ImageClassificationAnalyzer"
    }
}
