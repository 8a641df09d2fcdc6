/*
 * Declares the suspending storage contract for machine-learning work: camera classification
 * results with their photos, model input and output tensors, sensor data as JSON, and fetching a
 * model as a memory-mapped buffer.
 */
package net.lanlatia.odinn.machine_learning.common.domain.repository

import java.io.File
import java.nio.MappedByteBuffer
import java.util.Calendar
import net.lanlatia.odinn.machine_learning.camera.services.ClassResult

interface MachineLearningRepository {
    suspend fun saveCameraResults(
        confirmationId: String, weight: Float, results: List<ClassResult>,
        photoFiles: List<File?>,
        photoTimeStamp: Calendar, error: String? = null
    )

    /**
     * Each input entry is a three-level nested Float array and each output entry a list of
     * FloatArray rows; error defaults to null.
     */
    suspend fun saveMlResults(
        confirmationId: String,
        input: List<Array<Array<Array<Float>>>>,
        output: List<Array<FloatArray>>,
        error: String? = null
    )

    suspend fun saveSensorsResults(confirmationId: String?, sensorDataJson: String?)

    /**
     * The return type is nullable, so callers must handle getting no model back.
     */
    suspend fun getModel(
        modelId: String,
        url: String
    ): MappedByteBuffer?
}
