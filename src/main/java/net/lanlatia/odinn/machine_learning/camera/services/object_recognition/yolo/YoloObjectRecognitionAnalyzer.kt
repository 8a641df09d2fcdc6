/*
 * Runs a YOLO TFLite model over camera frames or bitmaps and publishes each outcome to results.
 * setup loads the model, from the assets or from the repository, and records the tensor sizes the
 * later steps rely on. Each analyze call stamps the time and passes a bitmap to detect. detect
 * rotates the bitmap, resizes it, scales the pixels and runs the interpreter under a mutex.
 * bestBoxes picks each candidate's strongest class, drops weak or out-of-frame boxes, and applyNms
 * removes overlapping boxes. Until setup succeeds, interpreter stays null and every detect call
 * publishes Empty.
 */
package net.lanlatia.odinn.machine_learning.camera.services.object_recognition.yolo

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.lanlatia.odinn.common.utils.toBitmap
import net.lanlatia.odinn.machine_learning.camera.services.AnalyzerModel
import net.lanlatia.odinn.machine_learning.camera.services.ImageAnalyzer
import net.lanlatia.odinn.machine_learning.camera.services.ImageAnalyzerResults
import net.lanlatia.odinn.machine_learning.common.domain.repository.MachineLearningRepository
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.FileUtil
import org.tensorflow.lite.support.common.ops.CastOp
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp
import org.tensorflow.lite.support.image.ops.Rot90Op
import timber.log.Timber

/**
 * YOLO (v8 layout) detector: the output tensor is [1, 4 + classes, boxes], each box as
 * cx, cy, w, h (0..1) followed by one score per class.
 */
class YoloObjectRecognitionAnalyzer(
    private val model: AnalyzerModel.ObjectRecognitionModel.Yolo,
    private val repository: MachineLearningRepository,
) : ImageAnalyzer {
    companion object {
        private const val TAG = "YoloObjectRecognitionAnalyzer"
        /**
         * A candidate whose best class score is below 0.3 is dropped before overlap removal.
         */
        private const val CONFIDENCE_THRESHOLD = 0.3f
        /**
         * A box is discarded when its IoU with an already kept, higher-scoring box is 0.5 or more.
         */
        private const val IOU_THRESHOLD = 0.5f
    }

    /**
     * Set only at the end of a successful setup, and read by detect under the mutex.
     */
    private var interpreter: Interpreter? = null
    private var inputWidth = 0
    private var inputHeight = 0
    private var numChannels = 0
    private var numElements = 0
    /**
     * Wall-clock millis of the latest analyze call, published as photoTimestamp.
     */
    private var lastOnShotAction: Long = 0
    /**
     * Lets one inference run at a time on the shared interpreter and output sizes.
     */
    private val mutex = Mutex()

    private val _detectResult = MutableStateFlow<ImageAnalyzerResults?>(null)
    override val results: MutableStateFlow<ImageAnalyzerResults?> = _detectResult

    override suspend fun setup(context: Context) {
        try {
            val buffer: ByteBuffer? = when (model) {
                is AnalyzerModel.ObjectRecognitionModel.Yolo.Local ->
                    FileUtil.loadMappedFile(context, model.model.filename)

                is AnalyzerModel.ObjectRecognitionModel.Yolo.Remote ->
                    repository.getModel(model.modelId, model.modelUrl)
            }
            // A repository that cannot supply the model yields an Error, and interpreter stays
            // null.
            if (buffer == null) {
                _detectResult.value = ImageAnalyzerResults.Error("Model $model is not available")
                return
            }
            val created = Interpreter(buffer, Interpreter.Options().apply { setNumThreads(2) })
            val inputShape = created.getInputTensor(0).shape()
            val outputShape = created.getOutputTensor(0).shape()
            // The input shape is read as [batch, height, width, channels]. The output shape [1, 4
            // + classes, boxes] gives numChannels and numElements. For example, an output of [1,
            // 6, 100] means 2 classes and 100 candidate boxes.
            inputHeight = inputShape[1]
            inputWidth = inputShape[2]
            numChannels = outputShape[1]
            numElements = outputShape[2]
            // Assigned last, so a failure on any earlier line leaves interpreter null.
            interpreter = created
        } catch (e: Throwable) {
            _detectResult.value =
                ImageAnalyzerResults.Error("Object detector failed to initialize. See error logs for details")
            Timber.tag(TAG).e("Couldn't initialize: $model")
            Timber.tag(TAG).e("Error: ${e.stackTraceToString()}")
        }
    }

    override suspend fun analyze(image: ImageProxy) {
        lastOnShotAction = System.currentTimeMillis()
        // The frame is closed right after conversion, before the slower detection. That releases
        // it back to CameraX so the next frame can arrive.
        val shot = image.image?.toBitmap()
        image.close()
        if (shot != null) {
            // Camera frames are turned by 90 degrees before detection, while bitmaps passed in
            // directly are used as they are.
            detect(shot, 90)
        }
    }

    override suspend fun analyze(bitmap: Bitmap) {
        lastOnShotAction = System.currentTimeMillis()
        detect(bitmap, 0)
    }

    private suspend fun detect(image: Bitmap, imageRotation: Int) = mutex.withLock {
        val detector = interpreter
        if (detector == null) {
            _detectResult.value = ImageAnalyzerResults.Empty(image)
            return@withLock
        }
        try {
            // The measured time covers preprocessing, inference and copying out the output, but
            // not box filtering.
            var inferenceTime = SystemClock.uptimeMillis()
            // Rot90Op turns counter-clockwise by k quarter turns, so 90 gives k = -1, one
            // clockwise turn. NormalizeOp(0, 255) maps pixel values from 0..255 to 0..1.
            val imageProcessor = ImageProcessor.Builder()
                .add(Rot90Op(-imageRotation / 90))
                .add(ResizeOp(inputHeight, inputWidth, ResizeOp.ResizeMethod.BILINEAR))
                .add(NormalizeOp(0f, 255f))
                .add(CastOp(DataType.FLOAT32))
                .build()
            val tensorImage = TensorImage(DataType.FLOAT32)
            tensorImage.load(image)
            val processed = imageProcessor.process(tensorImage)

            // Four bytes per float. Native byte order lets asFloatBuffer read the values exactly
            // as the interpreter wrote them.
            val output = ByteBuffer.allocateDirect(4 * numChannels * numElements).order(ByteOrder.nativeOrder())
            detector.run(processed.buffer, output)
            // Moves the position back to zero so the float view starts at the first value.
            output.rewind()
            val values = FloatArray(numChannels * numElements)
            output.asFloatBuffer().get(values)
            inferenceTime = SystemClock.uptimeMillis() - inferenceTime

            val boxes = bestBoxes(values)
            Timber.tag("ResultAnalyzer").d("results: ${boxes.joinToString()}")
            // A frame with no surviving box is published as Empty, still carrying the image.
            _detectResult.value = if (boxes.isEmpty()) {
                ImageAnalyzerResults.Empty(image)
            } else {
                ImageAnalyzerResults.Result.ObjectDetection.Yolo(
                    image = image,
                    photoTimestamp = lastOnShotAction,
                    inferenceTime = inferenceTime,
                    results = boxes,
                )
            }
        } catch (e: Exception) {
            // Exceptions from preprocessing or inference become an Error result, so the flow never
            // keeps a stale detection.
            Timber.tag(TAG).e(e)
            _detectResult.value = ImageAnalyzerResults.Error("RecognitionError")
        }
    }

    /**
     * The values are channel-major: channel j of box c sits at c + numElements * j. For example,
     * with numElements = 100, the score of class 1 (channel 5) for box 7 is at index 507.
     */
    private fun bestBoxes(values: FloatArray): List<BoundingBox> {
        val boxes = mutableListOf<BoundingBox>()
        for (c in 0 until numElements) {
            // Starting at -1 lets any score become the max. With no class channels, maxConf stays
            // -1 and the box is skipped.
            var maxConf = -1f
            var maxIdx = -1
            for (j in 4 until numChannels) {
                val conf = values[c + numElements * j]
                if (conf > maxConf) {
                    maxConf = conf
                    maxIdx = j - 4
                }
            }
            if (maxConf < CONFIDENCE_THRESHOLD) continue
            val cx = values[c]
            val cy = values[c + numElements]
            val w = values[c + numElements * 2]
            val h = values[c + numElements * 3]
            val x1 = cx - w / 2f
            val y1 = cy - h / 2f
            val x2 = cx + w / 2f
            val y2 = cy + h / 2f
            // Boxes reaching past the frame edge are skipped, not clipped. For example, cx = 0.05
            // with w = 0.2 gives x1 = -0.05, so the box is dropped.
            if (x1 < 0f || x1 > 1f || y1 < 0f || y1 > 1f || x2 < 0f || x2 > 1f || y2 < 0f || y2 > 1f) continue
            // The label is the class index as text, e.g. "3".
            boxes += BoundingBox(x1, y1, x2, y2, cx, cy, w, h, maxConf, maxIdx, maxIdx.toString())
        }
        return applyNms(boxes)
    }

    private fun applyNms(boxes: List<BoundingBox>): List<BoundingBox> {
        // This is greedy NMS. The sort is stable, so boxes with equal confidence keep their
        // candidate order.
        val sorted = boxes.sortedByDescending { it.confidence }.toMutableList()
        val selected = mutableListOf<BoundingBox>()
        while (sorted.isNotEmpty()) {
            val first = sorted.removeAt(0)
            selected += first
            // The kept box was already removed from sorted, so only the remaining candidates are
            // compared with it.
            sorted.removeAll { iou(first, it) >= IOU_THRESHOLD }
        }
        return selected
    }

    /**
     * Areas come from w and h. For example, (0, 0, 0.4, 0.4) and (0.2, 0, 0.6, 0.4) intersect in
     * 0.2 × 0.4 = 0.08, with a union of 0.16 + 0.16 - 0.08 = 0.24, so IoU is about 0.33 and both
     * boxes are kept.
     */
    private fun iou(a: BoundingBox, b: BoundingBox): Float {
        val x1 = maxOf(a.x1, b.x1)
        val y1 = maxOf(a.y1, b.y1)
        val x2 = minOf(a.x2, b.x2)
        val y2 = minOf(a.y2, b.y2)
        val intersection = maxOf(0f, x2 - x1) * maxOf(0f, y2 - y1)
        return intersection / (a.w * a.h + b.w * b.h - intersection)
    }
}
