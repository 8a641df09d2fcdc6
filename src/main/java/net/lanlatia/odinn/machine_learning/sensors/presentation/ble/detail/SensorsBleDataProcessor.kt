/*
 * Decodes BLE notification bytes into sensor samples and publishes them as state flows. parseData
 * walks a buffer of packets, each a 1-byte type and a 2-byte little-endian payload length followed
 * by the payload. It hands each payload to parseAxes or parseQuaternion, which cut it into
 * fixed-size records through parseRecursive and append each decoded sample to a shared list via
 * addData. A coroutine started at construction samples that list once per second to publish a
 * rate, totalReceived mirrors the list size, and cancel stops both. Exceptions are caught and
 * reported through onLog instead of being thrown to the caller.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Clock

import net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.model.SensorBleData

import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray

class SensorsBleDataProcessor(
    private val onLog: (message: String, error: Throwable?) -> Unit
) {
    /**
     * The SupervisorJob keeps a failure in one child coroutine from cancelling the scope's other
     * children.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Holds every sample decoded since the last clear, with no size limit; each add replaces the
     * list with a longer copy.
     */
    private val _sensorData = MutableStateFlow<List<SensorBleData>>(emptyList())
    val sensorData: StateFlow<List<SensorBleData>> = _sensorData.asStateFlow()

    /**
     * Eagerly starts collecting at construction, so the value follows the list size even with no
     * subscribers, until cancel stops the scope.
     */
    val totalReceived: StateFlow<Int> = sensorData.map { it.size }.stateIn(scope, SharingStarted.Eagerly, 0)

    /**
     * Counts only the samples added during the most recent one-second tick.
     */
    private val _averagePerSecond = MutableStateFlow(0)
    val averagePerSecond: StateFlow<Int> = _averagePerSecond.asStateFlow()

    init {
        // The init block runs after the property initializers above it, so scope and _sensorData
        // already exist when the loop starts.
        startAveraging()
    }

    /**
     * After this the list is shorter than the averaging loop's last count, a case startAveraging
     * handles explicitly.
     */
    fun clear() {
        _sensorData.update { emptyList() }
        _averagePerSecond.update { 0 }
    }

    /** Stops the averaging loop and the count's sharing once the processor is no longer used. */
    fun cancel() {
        scope.cancel()
    }

    /**
     * Example: bytes 02 10 00 followed by 16 payload bytes give type 2 and length 16, so one
     * quaternion record is decoded and currentIndex moves to 19. One or two trailing bytes, too
     * few for a header, end the loop without a log message.
     */
    fun parseData(data: DataByteArray) {
        try {
            val byteArray = data.value
            var currentIndex = 0
            // Harus memiliki minimum 3 byte (1 byte tipe + 2 bytes header panjang)
            while (currentIndex + 3 <= byteArray.size) {
                onLog("Packet received at ${Clock.System.now()}", null)

                // 1. Baca Tipe Paket (terpisah dari panjang)
                val type = byteArray[currentIndex].toInt()
                // The two bytes after the type are read little-endian, so 12 00 gives a length of
                // 18.
                val length = ByteBuffer.wrap(byteArray, currentIndex + 1, 2)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .short
                    .toInt()

                onLog("Packet Type: $type, payload length: $length", null)

                // 2. Pastikan seluruh payload (yang ukurannya 'length') ada di buffer
                val payloadStartIndex = currentIndex + 3
                val payloadEndIndex = payloadStartIndex + length

                // Nothing is stored between calls, so the bytes of a packet cut off here are
                // dropped rather than joined with the next notification.
                if (payloadEndIndex > byteArray.size) {
                    onLog("Incomplete packet at index $currentIndex. Expected size $length, available ${byteArray.size - payloadStartIndex}", null)
                    return // Data tidak lengkap, hentikan parsing
                }

                // 3. Ekstrak payload dan proses
                val payload = byteArray.copyOfRange(payloadStartIndex, payloadEndIndex)

                // Types 0, 1 and 3 share the 18-byte axes layout, and the type is passed on so
                // parseAxes can pick the sample class.
                when (type) {
                    0 -> {
                        onLog("Fusion Raw axes samples:", null)
                        parseAxes(payload, 0)
                    }

                    1 -> {
                        onLog("Filtered axes samples:", null)
                        parseAxes(payload, 1)
                    }

                    2 -> {
                        onLog("Quaternion samples:", null)
                        parseQuaternion(payload)
                    }

                    3 -> {
                        onLog("Raw registers samples:", null)
                        parseAxes(payload, 3)
                    }

                    else -> {
                        // The payload of an unknown type is still skipped by its length, so later
                        // packets in the same buffer are parsed.
                        onLog("Unknown packet type: $type at index $currentIndex", null)
                    }
                }

                // 4. Pindahkan index ke awal paket berikutnya
                currentIndex = payloadEndIndex


            }

        } catch (e: Exception) {
            // An exception ends parsing of the rest of the buffer, but samples already added stay
            // in the list.
            onLog("parseData", e)
        }
    }

    /**
     * Calls parser once for each whole record, with its index and start offset. Example: 40 bytes
     * with packetSize 18 gives records at offsets 0 and 18, and the last 4 bytes are ignored.
     */
    private fun parseRecursive(
        data: ByteArray, packetSize: Int, parser: (Int, Int) -> Unit
    ) {
        val totalPackets: Int = data.size / packetSize

        for (i in 0 until totalPackets) {
            val offset = i * packetSize
            if (data.size < offset + packetSize) {
                onLog("Packet $i is incomplete. Skipping.\n", null)
                continue
            }
            parser(i, offset)
        }
    }

    /**
     * Each 16-byte record holds four little-endian floats w, x, y and z at offsets 0, 4, 8 and 12.
     */
    private fun parseQuaternion(data: ByteArray) {
        try {
            parseRecursive(data, packetSize = 16) { index, offset ->
                val w = ByteBuffer.wrap(data, offset, 4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .float
                val x = ByteBuffer.wrap(data, offset + 4, 4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .float
                val y = ByteBuffer.wrap(data, offset + 8, 4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .float
                val z = ByteBuffer.wrap(data, offset + 12, 4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .float

                // The timestamp is the time of decoding, so all records from one packet get nearly
                // the same time.
                val sensorData = SensorBleData.Quaternion(
                    timestamp = Clock.System.now(), w = w, x = x, y = y, z = z
                )

                val message = buildString {
                    appendLine("Decoded #${index + 1}:")
                    append("Quat (w,x,y,z): $w, $x, $y, $z")
                }

                addData(sensorData)
                onLog(message, null)
            }
        } catch (e: Exception) {
            onLog("parseQuadratic", e)
        }
    }

    /**
     * Each 18-byte record holds three signed 16-bit accelerometer values at offsets 0, 2 and 4,
     * then three little-endian floats at 6, 10 and 14, which are stored as roll, pitch and yaw.
     */
    private fun parseAxes(data: ByteArray, type: Int) {
        try {
            parseRecursive(data, packetSize = 18) { index, offset ->
                val accX = ByteBuffer.wrap(data, offset, 2)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .short
                val accY = ByteBuffer.wrap(data, offset + 2, 2)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .short
                val accZ = ByteBuffer.wrap(data, offset + 4, 2)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .short

                val gyroX = ByteBuffer.wrap(data, offset + 6, 4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .float
                val gyroY = ByteBuffer.wrap(data, offset + 10, 4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .float
                val gyroZ = ByteBuffer.wrap(data, offset + 14, 4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .float

                // This stays null for any type other than 0, 1 or 3, so such a record is only
                // logged and never added.
                var sensorData: SensorBleData? = null

                when (type) {
                    0 -> {
                        sensorData = SensorBleData.AxesRaw(
                            timestamp = Clock.System.now(),
                            accelerometerX = accX.toFloat(),
                            accelerometerY = accY.toFloat(),
                            accelerometerZ = accZ.toFloat(),
                            roll = gyroX,
                            pitch = gyroY,
                            yaw = gyroZ
                        )
                    }

                    1 -> {
                        sensorData = SensorBleData.AxesFiltered(
                            timestamp = Clock.System.now(),
                            accelerometerX = accX.toFloat(),
                            accelerometerY = accY.toFloat(),
                            accelerometerZ = accZ.toFloat(),
                            roll = gyroX,
                            pitch = gyroY,
                            yaw = gyroZ
                        )
                    }

                    3 -> {
                        sensorData = SensorBleData.RawRegisters(
                            timestamp = Clock.System.now(),
                            accelerometerX = accX.toFloat(),
                            accelerometerY = accY.toFloat(),
                            accelerometerZ = accZ.toFloat(),
                            roll = gyroX,
                            pitch = gyroY,
                            yaw = gyroZ
                        )
                    }

                    else -> {
                        onLog("Error serializing axes type", null)
                    }
                }

                val message = buildString {
                    appendLine("Decoded #${index + 1}:")
                    appendLine("Acc (X, Y, Z): [${accX}, ${accY}, ${accZ}]")
                    append("Gyro (R, P, Y): [$gyroX, $gyroY, $gyroZ]")
                }

                sensorData?.let { addData(it) }
                onLog(message, null)
            }
        } catch (e: Exception) {
            onLog("parseNormal", e)
        }

    }

    /**
     * Once a second it compares the list size with the size from the previous tick and publishes
     * the difference.
     */
    private fun startAveraging() {
        scope.launch {
            var lastCount = 0

            while (isActive) {
                delay(1000)
                val currentCount = _sensorData.value.size
                // A shrunken list means clear ran, so the whole current size counts as new.
                // Example: last count 50, then clear and 7 adds give 7.
                val newItems = if (currentCount >= lastCount) currentCount - lastCount else currentCount
                lastCount = currentCount
                _averagePerSecond.value = newItems
            }
        }
    }

    /**
     * update retries its copy-and-replace if another thread changed the list at the same moment,
     * so concurrent adds are not lost.
     */
    private fun addData(data: SensorBleData) {
        _sensorData.update { it + data }
    }
}
