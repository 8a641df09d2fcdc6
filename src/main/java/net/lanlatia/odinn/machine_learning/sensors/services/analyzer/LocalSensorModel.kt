/*
 * Each constant pairs a bundled model file name with a map from output class index to activity
 * label.
 */
package net.lanlatia.odinn.machine_learning.sensors.services.analyzer

enum class LocalSensorModel(
    val filename: String,
    val activityMap: Map<Int, String>
) {
    GYROSCOPE(
        "spatial_model.tflite",
        mapOf(
            0 to "Construct_filter",
            1 to "Log_filling",
            2 to "Work_with_computer"
        )
    ),
}
