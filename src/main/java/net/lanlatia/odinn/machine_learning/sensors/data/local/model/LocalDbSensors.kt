/*
 * Room entity for one timestamped accelerometer and gyroscope sample.
 */
package net.lanlatia.odinn.machine_learning.sensors.data.local.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.Instant

@Entity(tableName = "sensors")
data class LocalDbSensors(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val timestamp: Instant,
    val accelerometerX: Float?,
    val accelerometerY: Float?,
    val accelerometerZ: Float?,
    val gyroscopeX: Float?,
    val gyroscopeY: Float?,
    val gyroscopeZ: Float?,
)
