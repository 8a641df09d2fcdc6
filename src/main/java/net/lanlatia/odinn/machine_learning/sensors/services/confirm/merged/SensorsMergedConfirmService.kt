/*
 * Runs the merged-sensor model over recorded samples to decide whether an activity is confirmed,
 * and stores the inputs and outputs under the confirmation id. setup must run before confirm,
 * which otherwise logs an error and returns false. Samples come from the caller or the repository,
 * are trimmed by start time, split into windows, analyzed one by one and then scored together.
 */
package net.lanlatia.odinn.machine_learning.sensors.services.confirm.merged

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.datetime.Instant
import kotlinx.serialization.builtins.ListSerializer

import net.lanlatia.odinn.common.core.json
import net.lanlatia.odinn.machine_learning.common.domain.repository.MachineLearningRepository
import net.lanlatia.odinn.machine_learning.sensors.domain.model.SensorData
import net.lanlatia.odinn.machine_learning.sensors.domain.repository.SensorsRepository
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorAnalyzerResults
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorDataAnalyzer
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorDataResultAnalyzer
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorDataType
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorModel
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorsDataPreprocessor

import timber.log.Timber

@Singleton
class SensorsMergedConfirmService @Inject constructor(
    private val repository: SensorsRepository,
    private val mlRepository: MachineLearningRepository,
    @ApplicationContext private val appContext: Context,
) {

    private val dataPreprocessor = SensorsDataPreprocessor(SensorDataType.MERGED)
    private val analyzer = SensorDataAnalyzer(mlRepository)
    private val resultAnalyzer = SensorDataResultAnalyzer()
    private var model: SensorModel? = null
    /**
     * Stores the model and hands it, with the context, to the analyzer; confirm checks only that
     * this has happened.
     */
    suspend fun setup(context: Context, model: SensorModel) {
        this.model = model
        analyzer.setup(context, model)
    }

    suspend fun clearSensorData() {
        repository.clearSensorData()
    }

    /**
     * Returns the result analyzer's verdict for activityIndex with the given weight, after the
     * results are saved.
     */
    suspend fun confirm(confirmationId: String, weight: Float, activityIndex: Int, classesCount: Int, sensorData: List<SensorData>? = null, startTimeStamp: Instant? = null): Boolean {
        if (model == null) {
            Timber.tag(TAG).e("Model is not setup. Make sure you called setup()")
            return false
        }
        val data = sensorData ?: repository.getInterpolatedSensorData()
        // Each window holds 200 samples except the last: 450 samples give windows of 200, 200 and
        // 50.
        val inputs = cut(data, startTimeStamp).chunked(200).map { dataPreprocessor.preprocessData(it) }
        val outputs = inputs.map { analyzer.analyze(it, classesCount) }
        // Windows whose analysis failed add no output, so the scored list can be shorter than the
        // window list.
        val resultOutputs = outputs.mapNotNull { (it as? SensorAnalyzerResults.Result)?.output }
        val result = resultAnalyzer.analyzeResults(resultOutputs, activityIndex, weight)
        // Raw samples are saved only when they were read from the repository here, not when the
        // caller passed them in.
        if (sensorData == null) {
            val sensorDataString = json.encodeToString(ListSerializer(SensorData.serializer()), data)
            mlRepository.saveSensorsResults(confirmationId, sensorDataString)
        }
        // Only the first failure is recorded, as its stack trace if it carries a throwable and
        // otherwise its message; it is null when no window failed.
        val error = outputs.filterIsInstance<SensorAnalyzerResults.Error>().firstOrNull()?.let {
            it.t?.stackTraceToString() ?: it.message
        }
        mlRepository.saveMlResults(confirmationId, inputs, resultOutputs, error)
        return result
    }

    // Drops samples recorded before startTimeStamp; samples without a timestamp are kept.
    private fun cut(data: List<SensorData>, startTimeStamp: Instant?): List<SensorData> = if (startTimeStamp == null) data
    else data.filter { it.timestamp?.let { timestamp ->
        timestamp < startTimeStamp
    } != true
    }

    companion object {
        private const val TAG = "SensorsService"
    }
}
