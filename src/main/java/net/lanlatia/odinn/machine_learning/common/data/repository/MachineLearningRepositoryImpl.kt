/*
 * Uploads machine-learning and sensor results to a remote API and hands out model buffers through
 * a ModelLoader built from the same API and application context. Each save method builds OkHttp
 * request bodies (a JSON body, or JSON plus JPEG photo parts and a plain-text timestamp) and posts
 * them with api.sendSensorResults. Any failure is logged under one tag and swallowed, except
 * cancellation, which is rethrown, so callers never see upload errors.
 */
package net.lanlatia.odinn.machine_learning.common.data.repository

import android.content.Context
import com.squareup.moshi.adapter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.nio.MappedByteBuffer
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import net.lanlatia.odinn.common.data.moshi
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.common.utils.toLocalDateTime
import net.lanlatia.odinn.common.utils.toResultTimestamp
import net.lanlatia.odinn.machine_learning.camera.services.ClassResult
import net.lanlatia.odinn.machine_learning.common.data.MachineLearningApi
import net.lanlatia.odinn.machine_learning.common.data.model.ApiCameraResultsBody
import net.lanlatia.odinn.machine_learning.common.data.model.ApiCameraResultsWrapper
import net.lanlatia.odinn.machine_learning.common.data.model.ApiMlCameraData
import net.lanlatia.odinn.machine_learning.common.data.model.ApiSensorResultsBody
import net.lanlatia.odinn.machine_learning.common.domain.repository.MachineLearningRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

/**
 * The opt-in covers Moshi's reified adapter<T>() extension used below, which builds the adapter
 * from a typeOf type.
 */
@OptIn(ExperimentalStdlibApi::class)
@Singleton
class MachineLearningRepositoryImpl @Inject constructor(
    private val api: MachineLearningApi,
    @ApplicationContext private val context: Context,
    @ApplicationScopeIO private val ioScope: CoroutineScope,
) : MachineLearningRepository {

    /**
     * Created once per singleton instance, so every getModel call goes through the same loader.
     */
    private val modelLoader = ModelLoader(context, api)

    /**
     * Runs the load on the IO scope's dispatcher with the scope's Job removed, so the block
     * becomes a child of the caller's Job: cancelling the caller cancels the load. A null result
     * from the loader is passed straight through.
     */
    override suspend fun getModel(
        modelId: String,
        url: String,
    ): MappedByteBuffer? = withContext(ioScope.coroutineContext.minusKey(Job)) {
        modelLoader.loadModel(modelId, url)
    }

    override suspend fun saveMlResults(
        confirmationId: String,
        input: List<Array<Array<Array<Float>>>>,
        output: List<Array<FloatArray>>,
        error: String?,
    ) {
        try {
            // For example, an innermost row [1.0, NaN, 2.0] is sent as [1.0, 2.0], so row lengths
            // in the JSON can differ from the shape of the arrays passed in.
            val moshiAdapter = moshi.adapter<List<ApiSensorResultsBody>>()
            // NaN values are dropped before serialization
            val json = moshiAdapter.toJson(
                listOf(
                    ApiSensorResultsBody(
                        input = input.map { d1 ->
                            d1.map { d2 ->
                                d2.map { d3 ->
                                    d3.toList().mapNotNull { if (it.isNaN()) null else it }
                                }.toList()
                            }.toList()
                        }.toList(),
                        output = output.map { d1 ->
                            d1.map { d2 ->
                                d2.toList().mapNotNull { if (it.isNaN()) null else it }
                            }.toList()
                        },
                        error = error,
                    )
                )
            )
            val requestBody = json.toRequestBody("application/json".toMediaTypeOrNull())
            api.sendSensorResults(confirmationId, requestBody)
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; every other Throwable, including
            // HTTP and serialization errors, is only logged below.
            throw e
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "LogMlResults")
        }
    }

    override suspend fun saveSensorsResults(confirmationId: String?, sensorDataJson: String?) {
        confirmationId ?: return
        try {
            // A null confirmationId skips the upload entirely, but a null sensorDataJson is still
            // sent, as an empty JSON-typed body.
            val requestBody =
                sensorDataJson.orEmpty().toRequestBody("application/json".toMediaTypeOrNull())
            api.sendSensorResults(confirmationId, requestBody)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "LogSensorResults")
        }
    }

    override suspend fun saveCameraResults(
        confirmationId: String,
        weight: Float,
        results: List<ClassResult>,
        photoFiles: List<File?>,
        photoTimeStamp: Calendar,
        error: String?,
    ) {
        try {
            val moshiAdapter = moshi.adapter<List<ApiCameraResultsBody>>()
            // The wrapper is built but only its data list is serialized, matching the List
            // adapter, so the JSON is a one-element top-level array rather than an object.
            val json = moshiAdapter.toJson(
                ApiCameraResultsWrapper(
                    data = listOf(
                        ApiCameraResultsBody(
                            weight = weight,
                            error = error,
                            results = results.map { result ->
                                ApiMlCameraData(
                                    classId = result.classId,
                                    confidence = result.confidence,
                                )
                            },
                        )
                    )
                ).data
            )
            val resultFilePart = json.toRequestBody("application/json".toMediaTypeOrNull())
            val requestPhotoBodies = photoFiles.filterNotNull().map { file ->
                file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            }
            // Null files are skipped. The same filter over the same list yields the same order, so
            // index i here matches requestPhotoBodies[i]. With no non-null files, no photo parts
            // are sent.
            val requestPhotoParts = photoFiles.filterNotNull().mapIndexed { index, file ->
                MultipartBody.Part.createFormData(
                    name = "photo_file",
                    filename = file.name,
                    body = requestPhotoBodies[index]
                )
            }
            // The Calendar is converted to an Instant, then through the project's local-date-time
            // and timestamp helpers, and is sent as a separate text/plain part.
            val jsonTimeStamp = photoTimeStamp.toInstant().toLocalDateTime().toResultTimestamp()
            val requestPhotoTimeStamp = jsonTimeStamp.toRequestBody("text/plain".toMediaTypeOrNull())

            // This four-argument overload sends the results JSON, timestamp and photo parts
            // together as one multipart upload.
            api.sendSensorResults(
                confirmationId,
                resultFilePart,
                requestPhotoTimeStamp,
                requestPhotoParts,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "LogCameraResults")
        }
    }

    companion object {
        /**
         * Shared by all three save methods so their failure logs can be filtered together.
         */
        private const val TAG = "MlRepository"
    }
}
