/*
 * Hand-built byte buffers of sensor notifications are fed to SensorsBleDataProcessor.parseData,
 * and the tests check both the decoded records in sensorData and what toSensorDataList makes of
 * them. The packet helper wraps a payload in its header. The le helper writes little-endian
 * fields, and axes builds one axis record with it.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail

import java.nio.ByteBuffer
import java.nio.ByteOrder
import net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.model.SensorBleData
import net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.model.toSensorDataList
import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray
import org.junit.Assert.assertEquals
import org.junit.Test

/** The sensor's BLE notifications: [type][length LE16][payload] packets of 18-byte axis or 16-byte quaternion records. */
class BlePacketTest {
    /**
     * The processor's two-argument callback is a no-op here, so results are read only from
     * sensorData.
     */
    private val processor = SensorsBleDataProcessor { _, _ -> }

    /**
     * The length goes in as two bytes, low byte first, so a 40-byte payload gives the header type,
     * 40, 0. Only the low 16 bits of the size survive.
     */
    private fun packet(type: Int, payload: ByteArray) =
        byteArrayOf(type.toByte(), payload.size.toByte(), (payload.size shr 8).toByte()) + payload

    /**
     * The buffer is exactly size bytes, so writing past it throws. Bytes that are never written
     * stay zero in the returned array.
     */
    private fun le(size: Int, fill: ByteBuffer.() -> Unit) =
        ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN).apply(fill).array()

    /**
     * Three shorts (6 bytes) and three floats (12 bytes) make 18 bytes. Each Int is cut to 16
     * bits, and 300 fits.
     */
    private fun axes(x: Int, y: Int, z: Int, roll: Float, pitch: Float, yaw: Float) = le(18) {
        putShort(x.toShort()).putShort(y.toShort()).putShort(z.toShort()).putFloat(roll).putFloat(pitch).putFloat(yaw)
    }

    @Test
    fun packetsOfEachTypeAreDecodedInOrder() {
        // Type 0 carries two records and 4 trailing bytes that make no record.
        val buffer = packet(0, axes(1, -2, 300, 0.5f, -1.5f, 2f) + axes(4, 5, 6, 0f, 0f, 1f) + ByteArray(4)) +
            packet(1, axes(7, 8, 9, 1f, 2f, 3f)) +
            packet(2, le(16) { putFloat(1f).putFloat(0.25f).putFloat(-0.5f).putFloat(0.75f) }) +
            packet(3, axes(-1, -1, -1, 9f, 8f, 7f))
        // The first payload is 18 + 18 + 4 = 40 bytes, so two whole records come out and the last
        // 4 bytes are dropped.
        processor.parseData(DataByteArray(buffer))

        val data = processor.sensorData.value
        assertEquals(
            listOf(SensorBleData.AxesRaw::class, SensorBleData.AxesRaw::class, SensorBleData.AxesFiltered::class,
                SensorBleData.Quaternion::class, SensorBleData.RawRegisters::class),
            data.map { it::class })
        // The short fields come back as floats, so 300 compares equal to 300f.
        val first = data[0] as SensorBleData.AxesRaw
        assertEquals(listOf(1f, -2f, 300f, 0.5f, -1.5f, 2f),
            listOf(first.accelerometerX, first.accelerometerY, first.accelerometerZ, first.roll, first.pitch, first.yaw))
        val quaternion = data[3] as SensorBleData.Quaternion
        assertEquals(listOf(1f, 0.25f, -0.5f, 0.75f), listOf(quaternion.w, quaternion.x, quaternion.y, quaternion.z))

        // What goes to the model: quaternions are left out, roll/pitch/yaw become the gyroscope axes.
        val samples = data.toSensorDataList()
        // Five records minus one quaternion leave four samples. samples[3] comes from the type-3
        // record.
        assertEquals(4, samples.size)
        assertEquals(listOf(9f, 8f, 7f), samples[3].let { listOf(it.gyroscopeX, it.gyroscopeY, it.gyroscopeZ) })
    }

    @Test
    fun packetRunningPastTheBufferEndsParsing() {
        // After the full type-1 packet, a type-0 header claims 18 bytes but only 10 follow.
        // Nothing is decoded from that packet, and the earlier record remains.
        processor.parseData(DataByteArray(packet(1, axes(1, 2, 3, 0f, 0f, 0f)) + byteArrayOf(0, 18, 0) + ByteArray(10)))
        assertEquals(listOf(SensorBleData.AxesFiltered::class), processor.sensorData.value.map { it::class })
    }
}
