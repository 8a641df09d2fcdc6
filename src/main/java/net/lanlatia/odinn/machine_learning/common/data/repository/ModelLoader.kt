/*
 * Loads a model in tflite format as a read-only memory-mapped buffer. It first looks in a "models"
 * folder under the app cache directory, and if nothing is there it downloads the model through the
 * API and saves it to that folder. Each step runs inside runCatching, so a failure is logged with
 * Timber and comes back as null instead of being thrown. Downloads go to a ".part" file first and
 * are then renamed, so the cache lookup only matches a finished file.
 */
package net.lanlatia.odinn.machine_learning.common.data.repository

import android.content.Context
import net.lanlatia.odinn.machine_learning.common.data.MachineLearningApi
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

class ModelLoader(
    private val context: Context,
    private val api: MachineLearningApi
) {

    suspend fun loadModel(modelId: String, url: String): MappedByteBuffer? {
        // A cache miss and a cache error both return null here, and either one triggers the
        // download; a null result means neither path produced a model.
        return getCachedModel(modelId) ?: downloadModelAndSaveToCache(modelId, url)
    }

    private suspend fun getCachedModel(modelId: String): MappedByteBuffer? {
        return runCatching { getFilename(modelId) }
            .mapCatching { modelName ->
                getModelsDir().listFiles()
                    ?.firstOrNull { modelFile ->
                        modelFile.name == modelName
                    }
                    ?.let { modelFile ->
                        FileInputStream(modelFile).use { inputStream ->
                            inputStream.channel.run {
                                // The mapping stays usable after use closes the stream, because a
                                // mapped buffer does not depend on its channel staying open.
                                map(FileChannel.MapMode.READ_ONLY, 0, size())
                            }
                        }
                    }
            }
            .onFailure { exception -> Timber.tag(TAG).e(exception, "GetFromCache") }
            .getOrNull()
    }

    private suspend fun downloadModelAndSaveToCache(modelId: String, url: String): MappedByteBuffer? {
        // execute() is Retrofit's synchronous call, so the download blocks whichever thread runs
        // this coroutine.
        return runCatching { api.downloadModel(url).execute() }
            .mapCatching { response ->
                response.body()?.byteStream()?.use { inputStream ->
                    saveToCache(modelId, inputStream)
                }
            }
            .onFailure { exception -> Timber.tag(TAG).e(exception, "DownloadModel") }
            .getOrNull()
    }

    private fun saveToCache(modelId: String, inputStream: InputStream): MappedByteBuffer? {
        return runCatching {
            val model = File(getModelsDir(), getFilename(modelId))
            // Writing to a separate .part file keeps a half-written download from matching the
            // exact name that the cache lookup checks for.
            val partial = File(getModelsDir(), getFilename(modelId) + ".part")
            partial.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }
            // renameTo reports failure by returning false rather than throwing, so the failure is
            // turned into an exception here to reach the logging below.
            if (!partial.renameTo(model)) {
                throw IOException("Could not move model into place")
            }
            FileInputStream(model).use { inputStream ->
                inputStream.channel.run {
                    map(FileChannel.MapMode.READ_ONLY, 0, size())
                }
            }
        }
            .onFailure { exception -> Timber.tag(TAG).e(exception, "SaveToCache") }
            .getOrNull()
    }

    private fun getModelsDir(): File {
        return File(context.cacheDir, CACHE_MODELS_FOLDER).apply {
            if (this.exists().not()) {
                this.mkdir()
            }
        }
    }

    /**
     * For example, modelId "face" gives "face.tflite".
     */
    private fun getFilename(modelId: String) = "$modelId.$MODEL_FORMAT"

    companion object {
        private const val TAG = "MlModelLoader"
        private const val CACHE_MODELS_FOLDER = "models"
        private const val MODEL_FORMAT = "tflite"
    }
}
