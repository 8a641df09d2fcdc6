/*
 * Represents a sensor model as either local or remote and gives its output count: the activity map
 * size, or 3 for remote.
 */
package net.lanlatia.odinn.machine_learning.sensors.services.analyzer

sealed class SensorModel {
    data class Local(val model: LocalSensorModel) : SensorModel()
    data class Remote(val modelId: String, val modelUrl: String) : SensorModel()
}

val SensorModel.outputDimensions: Int
    get() = when (this) {
        is SensorModel.Local -> model.activityMap.size
        is SensorModel.Remote -> 3
    }
