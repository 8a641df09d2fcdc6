/*
 * Runs TensorFlow Lite object detection on camera frames or bitmaps and publishes each outcome
 * through a state flow. setup builds an ObjectDetector, either from an asset file or from a model
 * buffer fetched through the repository. It must run before analyze, because detecting with a null
 * detector yields an Empty result. Camera frames are throttled: while isAreaInDetect is true,
 * frames arriving within two seconds of the last processed one are closed unused. Each processed
 * image is rotated, resized to 320x320 and detected, and the result, empty marker or error
 * replaces the flow's value.
 */
package net.lanlatia.odinn.machine_learning.camera.services.object_recognition.ssd

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import androidx.camera.core.ImageProxy
import kotlinx.coroutines.flow.MutableStateFlow
import net.lanlatia.odinn.common.utils.toBitmap
import net.lanlatia.odinn.machine_learning.camera.services.AnalyzerModel
import net.lanlatia.odinn.machine_learning.camera.services.ImageAnalyzer
import net.lanlatia.odinn.machine_learning.camera.services.ImageAnalyzerResults
import net.lanlatia.odinn.machine_learning.common.domain.repository.MachineLearningRepository
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp
import org.tensorflow.lite.support.image.ops.Rot90Op
import org.tensorflow.lite.task.core.BaseOptions
import org.tensorflow.lite.task.vision.detector.ObjectDetector
import timber.log.Timber

class SsdObjectRecognitionAnalyzer(private val model: AnalyzerModel.ObjectRecognitionModel.SSD, private val repository: MachineLearningRepository) :
    ImageAnalyzer {
    companion object {
        private const val TAG = "ObjectRecognitionAnalyzer"

        const val MODEL_MOBILENETV1 = 0
        const val MODEL_EFFICIENTDETV0 = 1
        const val MODEL_EFFICIENTDETV1 = 2
        const val MODEL_EFFICIENTDETV2 = 3

        const val DELEGATE_CPU = 0
        const val DELEGATE_GPU = 1
        const val DELEGATE_NNAPI = 2
    }

    private var isAreaInDetect = false
    /**
     * Wall-clock milliseconds of the last camera frame let through the throttle, also reported as
     * photoTimestamp. analyze(bitmap) does not update it, so bitmap results carry the previous
     * frame's time, or 0.
     */
    private var lastOnShotAction: Long = 0
    /**
     * Null until setup succeeds. After clearObjectDetector it is null again, and detections post
     * Empty until setup runs again.
     */
    private var objectDetector: ObjectDetector? = null

    private val _detectResult = MutableStateFlow<ImageAnalyzerResults?>(null)
    override val results: MutableStateFlow<ImageAnalyzerResults?> = _detectResult

    /**
     * These values are read only when setup builds the detector, so changing them later affects
     * only the next setup.
     */
    private var threshold: Float = 0.5f
    private var maxResults: Int = 3
    private var numThreads: Int = 2

    fun clearObjectDetector() {
        objectDetector = null
    }

    /**
     * optionsBuilder is used only by the asset branch; the remote branch builds equal options
     * itself. Only IllegalStateException is caught, so other failures propagate to the caller.
     */
    override suspend fun setup(context: Context) {
        val optionsBuilder =
            ObjectDetector.ObjectDetectorOptions.builder()
                .setScoreThreshold(threshold)
                .setMaxResults(maxResults)

        val baseOptionsBuilder = BaseOptions.builder().setNumThreads(numThreads)
        optionsBuilder.setBaseOptions(baseOptionsBuilder.build())

        try {
            objectDetector = when (model) {
                is AnalyzerModel.ObjectRecognitionModel.SSD.Local -> {
                    getObjectRecognitionFromAssets(model.model.filename, context, optionsBuilder)
                }

                is AnalyzerModel.ObjectRecognitionModel.SSD.Remote -> {
                    getObjectRecognitionFromUrl(model.modelId, model.modelUrl)
                }
            }
        } catch (e: IllegalStateException) {
            _detectResult.value =
                ImageAnalyzerResults.Error("Object detector failed to initialize. See error logs for details")
            Timber.tag(TAG).e("Couldn't initialize: $model")
            Timber.tag(TAG).e("Error: ${e.stackTraceToString()}")
        }
    }

    private suspend fun getObjectRecognitionFromUrl(
        modelId: String,
        url: String
    ): ObjectDetector? {
        // With no buffer from the repository, this returns null, so the detector stays null and no
        // Error is posted.
        val buffer = repository.getModel(modelId, url) ?: return null
        // asReadOnlyBuffer gives a view with its own position and limit, so reading the model does
        // not move the repository buffer's position.
        return ObjectDetector.createFromBufferAndOptions(
            buffer.asReadOnlyBuffer(),
            ObjectDetector.ObjectDetectorOptions.builder()
                .setScoreThreshold(threshold)
                .setMaxResults(maxResults)
                .setBaseOptions(BaseOptions.builder().setNumThreads(numThreads).build())
                .build()
        )
    }

    private fun getObjectRecognitionFromAssets(
        fileName: String,
        context: Context,
        optionsBuilder: ObjectDetector.ObjectDetectorOptions.Builder
    ): ObjectDetector {
        return ObjectDetector.createFromFileAndOptions(context, fileName, optionsBuilder.build())
    }

    override suspend fun analyze(image: ImageProxy) {
        val onShot = System.currentTimeMillis()

        // Example: last frame at 10000 and now 11500 gives 1500, which is under 2000, so the frame
        // is skipped when isAreaInDetect is true.
        val startOneShotActionTimeout = onShot - lastOnShotAction

        // Skip frames for two seconds after a shot while an area is being detected
        if (isAreaInDetect && startOneShotActionTimeout < 2000L) {
            image.close()
        } else {
            // The timestamp is updated before conversion, so a frame with no image still restarts
            // the two-second window.
            lastOnShotAction = onShot
            val shot = image.image?.toBitmap()

            // The proxy is closed only after conversion because its image cannot be read once
            // closed; closing lets the camera deliver further frames.
            image.close()

            if (shot != null) {
                // Camera frames are treated as rotated by 90 degrees.
                detect(shot, 90)
            }
        }
    }

    override suspend fun analyze(bitmap: Bitmap) {
        // Bitmaps are treated as upright, so no rotation is applied.
        detect(bitmap, 0)
    }

    private suspend fun detect(image: Bitmap, imageRotation: Int) {
        // Timing starts before preprocessing, so inferenceTime covers rotation and resizing as
        // well as detection.
        var inferenceTime = SystemClock.uptimeMillis()

        // Create preprocessor for the image.
        val imageProcessor =
            ImageProcessor.Builder()
                .add(Rot90Op(-imageRotation / 90))
                .add(ResizeOp(320, 320, ResizeOp.ResizeMethod.BILINEAR))
                .build()

        // Preprocess the image and convert it into a TensorImage for detection.
        val tensorImage = imageProcessor.process(TensorImage.fromBitmap(image))
        
                try {
                    val results = objectDetector?.detect(tensorImage)
                    inferenceTime = SystemClock.uptimeMillis() - inferenceTime

                    Timber.tag("ResultAnalyzer").d("results: ${results?.joinToString()}, detector: $objectDetector")
                    // A null detector and an empty detection list both produce Empty with the
                    // preprocessed bitmap.
                    _detectResult.value = if (results.isNullOrEmpty()){
                        ImageAnalyzerResults.Empty(tensorImage.bitmap)
                    } else {
                        ImageAnalyzerResults.Result.ObjectDetection.SSD(
                            image = tensorImage.bitmap,
                            photoTimestamp = lastOnShotAction,
                            results = results,
                            inferenceTime = inferenceTime,
                            imageHeight = tensorImage.height,
                            imageWidth = tensorImage.width
                        )
                    }
                }catch (e: Exception) {
                    // Any exception from detection becomes the same generic Error value.
                    Timber.tag(TAG).e(e)
                    _detectResult.value = ImageAnalyzerResults.Error("RecognitionError")
                }
    }
}
