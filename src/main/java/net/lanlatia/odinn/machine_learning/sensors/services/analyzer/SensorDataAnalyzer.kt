/*
 * Loads a TensorFlow Lite model and runs it on three-dimensional float sensor data. A remote model
 * is fetched through the repository, and a local model is memory-mapped from the app's assets.
 * setup must run before analyze: it stores the model and builds a four-thread interpreter, or
 * publishes an Error to analyzerResults when loading fails. analyze packs the input into a direct
 * buffer and fills a one-row output array of classesCount scores. It returns each Result and also
 * publishes it to the flow. close drops the interpreter, so later analyze calls return an Error
 * until setup runs again.
 */
package net.lanlatia.odinn.machine_learning.sensors.services.analyzer

import android.content.Context
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import net.lanlatia.odinn.machine_learning.common.domain.repository.MachineLearningRepository
import org.tensorflow.lite.Interpreter
import timber.log.Timber

/**
 * Service that works with a local or remote model to analyze sensors data.
 */
class SensorDataAnalyzer(
    private val repository: MachineLearningRepository,
) : AutoCloseable {

    /**
     * Set by setup even when loading fails, so analyze checks both this and interpreter.
     */
    private var model: SensorModel? = null

    private var interpreter: Interpreter? = null

    /**
     * Starts null and holds the latest published value; errors from analyze are returned but never
     * published here.
     */
    private val _analyzerResults = MutableStateFlow<SensorAnalyzerResults?>(null)
    val analyzerResults: StateFlow<SensorAnalyzerResults?> = _analyzerResults.asStateFlow()

    suspend fun setup(context: Context, model: SensorModel) {
        // Stored before loading, so a failed load still leaves the model set while interpreter
        // stays null.
        this.model = model

        val options = Interpreter.Options().apply {
            numThreads = NUM_LITE_THREADS
        }
        val modelFile = loadModel(context, model)

        if (modelFile != null) {
            interpreter = Interpreter(modelFile, options)
        } else {
            _analyzerResults.value = SensorAnalyzerResults.Error("Couldn't load interpreter")
            Timber.tag(TAG).e("Couldn't load interpreter")
        }
    }

    private suspend fun loadModel(context: Context, model: SensorModel): MappedByteBuffer? {
        return when (model) {
            is SensorModel.Remote -> repository.getModel(model.modelId, model.modelUrl)
            is SensorModel.Local -> loadModelFile(context, model.model.filename)
        }
    }

    /**
     * The asset descriptor covers a byte range inside a larger file, so mapping starts at
     * startOffset and spans declaredLength; a mapping stays valid after use closes the stream and
     * channel.
     */
    private suspend fun loadModelFile(context: Context, filename: String): MappedByteBuffer? = withContext(Dispatchers.IO) {
        try {
            context.assets.openFd(filename).use { fileDescriptor ->
                FileInputStream(fileDescriptor.fileDescriptor).use { inputStream ->
                    val fileChannel: FileChannel = inputStream.channel
                    val startOffset = fileDescriptor.startOffset
                    val declaredLength = fileDescriptor.declaredLength
                    return@use fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a missing asset, is logged and turned into null, which makes
            // setup publish an Error.
            Timber.tag(TAG).e(e, "Couldn't load model")
            return@withContext null
        }
    }

    /**
     * data is indexed [batch][row][channel], and classesCount must match the model's output width;
     * any thrown error, including a shape mismatch or empty data, becomes an Error result.
     */
    suspend fun analyze(data: Array<Array<Array<Float>>>, classesCount: Int): SensorAnalyzerResults {
        return try {
            // Copied to a local so the null check below smart-casts the mutable property.
            val dataInterpreter = interpreter
            when {
                model == null -> SensorAnalyzerResults.Error("Model is not setup")
                dataInterpreter == null -> SensorAnalyzerResults.Error("Interpreter is not initialized")
                else -> {
                    val outputArray = getOutputArray(1, classesCount)
                    val inputArray = getInputArray(data)
                    dataInterpreter.run(inputArray, outputArray)
                    Timber.tag(TAG).d("AnalyzeResult: ${outputArray.joinToString()}")
                    // Built with 0L and the filled output array, and stored in the flow as well as
                    // returned.
                    SensorAnalyzerResults.Result(0L, outputArray).also {
                        _analyzerResults.value = it
                    }
                }
            }
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "Analyze")
            SensorAnalyzerResults.Error("Error: ${e.message}")
        }
    }

    /**
     * Flattens data in [batch][row][channel] order, so 1x50x3 floats give 150 values and 600
     * bytes; sizes come from the first elements, so every inner array must be that length.
     */
    private fun getInputArray(data: Array<Array<Array<Float>>>): ByteBuffer {
        val inputData = data
        val batchSize = inputData.size
        val inputSize = inputData[0].size
        val channelsCount = inputData[0][0].size
        val bufferSize = FLOAT_BYTE_SIZE * batchSize * inputSize * channelsCount
        val inputBuffer = ByteBuffer.allocateDirect(bufferSize)
        // The interpreter reads direct buffers in native byte order.
        inputBuffer.order(ByteOrder.nativeOrder())
        for (i in 0 until batchSize) {
            for (j in 0 until inputSize) {
                for (k in 0 until channelsCount) {
                    inputBuffer.putFloat(inputData[i][j][k])
                }
            }
        }
        // Resets the position to 0 after writing, so the interpreter reads from the start.
        inputBuffer.rewind()
        return inputBuffer
    }

    private fun getOutputArray(sampleSize: Int, classesCount: Int): Array<FloatArray> {
        return Array(sampleSize) { FloatArray(classesCount) }
    }

    /**
     * Nulling lets analyze report an Error afterwards instead of using a closed interpreter.
     */
    override fun close() {
        interpreter?.close()
        interpreter = null
    }

    companion object {

        private const val NUM_LITE_THREADS = 4
        private const val FLOAT_BYTE_SIZE = 4
        private const val TAG = "SensorDataAnalyzer"
    }
}
