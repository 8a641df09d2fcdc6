/*
 * Runs a gyroscope model over recorded sensor readings to decide whether an activity is confirmed,
 * and saves the model inputs, outputs and raw readings through the repository. `setup` stores the
 * model and prepares the analyzer, and `confirm` depends on that having happened first. `confirm`
 * splits the readings into windows, preprocesses and analyzes each one, then passes the successful
 * outputs to the result analyzer.
 */
package net.lanlatia.odinn.machine_learning.sensors.services.confirm.gyroscope

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.csv.Csv
import net.lanlatia.odinn.common.core.json
import net.lanlatia.odinn.machine_learning.common.domain.repository.MachineLearningRepository
import net.lanlatia.odinn.machine_learning.sensors.domain.model.SensorData
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorAnalyzerResults
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorDataAnalyzer
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorDataResultAnalyzer
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorDataType
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorModel
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorsDataPreprocessor
import timber.log.Timber

@Singleton
class SensorsGyroscopeConfirmService @Inject constructor(
    private val mlRepository: MachineLearningRepository,
    @ApplicationContext private val appContext: Context
) {
    companion object {
        private const val TAG = "SensorsGyroscopeService"
    }

    /**
     * Stays null until `setup` runs; `confirm` logs an error and returns false while it is null.
     */
    private var model: SensorModel? = null
    private val dataPreprocessor = SensorsDataPreprocessor(SensorDataType.GYROSCOPE)
    private val analyzer = SensorDataAnalyzer(
        mlRepository
    )
    private val resultAnalyzer = SensorDataResultAnalyzer()

    suspend fun setup(context: Context, model: SensorModel) {
        this.model = model
        analyzer.setup(context, model)
    }

    suspend fun confirm(
        confirmationId: String,
        weight: Float,
        activityIndex: Int,
        classesCount: Int,
        data: List<SensorData>
    ): Boolean {
        // Copies the mutable property into a local so the null check smart-casts and cannot change
        // mid-call.
        val model = model
        if (model == null) {
            Timber.tag(TAG).e("Model is not setup. Make sure you called setup()")
            return false
        }

        // Split the readings into windows of 200 samples before preprocessing
        val inputs = data
            .chunked(200)
            .map {
                // With 450 readings the windows hold 200, 200 and 50 samples, and the shorter last
                // window goes through the same preprocessing.
                dataPreprocessor.preprocessData(it)
            }

        val outputs = inputs
            .map {
                analyzer.analyze(it, classesCount)
            }

        // Error results are dropped, so this list can be shorter than `inputs` and is empty when
        // every window fails.
        val outputsResult: List<Array<FloatArray>> = outputs.mapNotNull {
            val result = it as? SensorAnalyzerResults.Result
            result?.output
        }
        val result = resultAnalyzer.analyzeResults(outputsResult, activityIndex, weight)
        // Only the first failing window is recorded, and its stack trace is preferred over its
        // message; `errorMsg` is null when no window failed.
        val errorCase = outputs.find {
            it is SensorAnalyzerResults.Error
        } as? SensorAnalyzerResults.Error
        val errorMsg = errorCase?.t?.stackTraceToString() ?: errorCase?.message
        mlRepository.saveMlResults(confirmationId, inputs, outputsResult, errorMsg)

        // The raw readings are saved as JSON whether the confirmation result is true or false.
        val rawData = json.encodeToString(ListSerializer(SensorData.serializer()), data)
        mlRepository.saveSensorsResults(confirmationId, rawData)
        return result
    }

    /**
     * Encodes the readings as comma-delimited text and logs it at debug level before returning it.
     */
    private fun convertToCsv(data: List<SensorData>): String {
        val csvFormat = Csv {
            this.delimiter = ','
        }

        val encoded = csvFormat.encodeToString(ListSerializer(SensorData.serializer()), data)
        Timber.tag(TAG).d("Encoded sensors:\n$encoded")
        return encoded
    }

    /**
     * Maps the snake_case gyroscope column names onto three float fields.
     */
    @Serializable
    private data class ParsedSensorData(
        @SerialName("gyroscope_x") val gyroscopeX: Float,
        @SerialName("gyroscope_y") val gyroscopeY: Float,
        @SerialName("gyroscope_z") val gyroscopeZ: Float
    )
}
