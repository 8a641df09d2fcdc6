package net.lanlatia.odinn.machine_learning.sensors.services.analyzer

/**
 * Kind of sensor data.
 */
enum class SensorDataType {
    GYROSCOPE,
    ACCELEROMETER,
    MERGED,
}
