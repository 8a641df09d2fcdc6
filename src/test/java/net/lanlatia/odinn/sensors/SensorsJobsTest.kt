package net.lanlatia.odinn.sensors

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.Context
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.performClick
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.sin
import net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.SensorsBleConfirmationViewModel
import net.lanlatia.odinn.testing.ShadowCameraProvider
import net.lanlatia.odinn.testing.ShadowPendingRecording
import net.lanlatia.odinn.testing.ShadowRecording
import net.lanlatia.odinn.testing.StartedApp
import net.lanlatia.odinn.testing.useCamera
import net.lanlatia.odinn.testing.enableBluetooth
import net.lanlatia.odinn.testing.keepCompanyChoice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowBluetoothDevice
import stubs.server.Rec
import stubs.server.StubServer
import stubs.server.asList
import stubs.server.asRec

/**
 * The worker's command "Проверка вибрации" asks the sensor ML confirmation for class 0 (норма) at weight 0.8 with the
 * model stubs/server/models/vibration.tflite (class 0 scores twice the mean of the window-scaled accelerometer axes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class SensorsJobsTest {
    /** Bluetooth is on and may scan; the company is not asked for again at each login. */
    private val app = StartedApp {
        keepCompanyChoice()
        enableBluetooth()
    }
    private val command = "ee000000-0000-4000-8000-000000000011"

    @get:Rule
    val rules: RuleChain = app.rules

    /** The sensor command is the worker's only open one; its confirmation opens the choice of sensor. */
    private fun openSensorChoice() {
        for (c in StubServer.commands()) if (c["user_id"].toString() == "3" && c["id"] != command) c["status"] = "closed"
        StubServer.command(command)!!["status"] = "started"
        app.enter("worker", "worker123")
        app.click("ПОДТВЕРДИТЬ")
        app.waitForText("Подтверждение сенсором")
    }

    /** Rows in the app's sensors table. */
    private fun storedSamples(): Long =
        SQLiteDatabase.openDatabase(app.compose.activity.getDatabasePath("local.db").path, null, SQLiteDatabase.OPEN_READONLY)
            .use { DatabaseUtils.queryNumEntries(it, "sensors") }

    @Test
    fun watchSamplesAreJudgedByTheModelAndUploaded() {
        openSensorChoice()
        app.nodes("SAMSUNG GALAXY WATCH")[0].performClick()
        app.waitForText("Samsung Galaxy Watch")
        // An even vibration from the watch: each axis a sine wave.
        val start = Instant.parse("2025-01-15T09:00:00Z")
        val samples = (0 until 200).joinToString(",", "[", "]") { i ->
            val v = sin(i / 5.0)
            """{"timestamp":"${start.plusMillis(20L * i)}","accelerometer_x":$v,"accelerometer_y":${v * 2},"accelerometer_z":${-v},""" +
                """"gyroscope_x":${v / 3},"gyroscope_y":${-v / 2},"gyroscope_z":${v / 4}}"""
        }
        app.compose.runOnUiThread {
            app.compose.activity.sendBroadcast(Intent("net.lanlatia.odinn.action.SENSORS_DATA").putExtra("data", samples))
        }
        app.compose.waitUntil(10_000) { app.compose.waitForIdle(); storedSamples() == 200L }
        app.nodes("ПОДТВЕРДИТЬ")[0].performClick()
        app.compose.waitUntil(20_000) { app.compose.waitForIdle(); StubServer.command(command)!!["status"] != "started" }
        assertEquals("closed", StubServer.command(command)!!["status"])
        // The raw samples, then the model's input window and its output, went as the confirmation's results.
        val (raw, ml) = StubServer.command(command)!!["confirmation"].asRec()!!["results"].asList().map { it.asRec()!!["ml_data"].toString() }
        assertEquals(200, Regex("accelerometer_x").findAll(raw).count())
        val normal = Regex("\"output\":\\[\\[\\[([-0-9.E]+),").find(ml)!!.groupValues[1].toFloat()
        assertTrue(ml, normal >= 0.8f)
    }

    /** The BLE device list hears the sensor D4:00:00:00:00:01 "Датчик вибрации". */
    private fun hearSensor(): BluetoothDevice {
        openSensorChoice()
        app.nodes("BLE УСТРОЙСТВО")[0].performClick()
        app.waitForText("Список BLE устройств")
        val adapter = app.compose.activity.getSystemService(BluetoothManager::class.java)!!.adapter
        val sensor = adapter.getRemoteDevice("D4:00:00:00:00:01")
        shadowOf(sensor).setName("Датчик вибрации")
        app.compose.waitUntil(15_000) {
            app.compose.runOnUiThread {
                shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, ScanResult(sensor, null, -60, System.nanoTime())) }
            }
            Thread.sleep(300)
            app.nodes("Датчик вибрации").fetchSemanticsNodes().isNotEmpty()
        }
        return sensor
    }

    @Test
    fun bleSensorsHeardAreListed() {
        hearSensor()
        app.waitForText("D4:00:00:00:00:01")
    }

    /**
     * The listed sensor is chosen and connects. Its Nordic UART service notifies on one characteristic, which the app
     * subscribes to; the app writes to the other.
     */
    private fun connectSensor(): Pair<BluetoothGatt, BluetoothGattCharacteristic> {
        GattRecorder.gatts.clear()
        val sensor = hearSensor()
        app.nodes("Датчик вибрации")[0].performClick()
        app.compose.waitUntil(10_000) { app.compose.waitForIdle(); GattRecorder.gatts.isNotEmpty() }
        val gatt = GattRecorder.gatts.single()
        val service = BluetoothGattService(UUID.fromString(SensorsBleConfirmationViewModel.UUID_SERVICE_NORDIC_UART), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val notifying = BluetoothGattCharacteristic(UUID.fromString(SensorsBleConfirmationViewModel.UUID_CHARACTERISTIC_NORDIC_UART_READ),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        val config = BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE)
        notifying.addDescriptor(config)
        service.addCharacteristic(notifying)
        service.addCharacteristic(BluetoothGattCharacteristic(UUID.fromString(SensorsBleConfirmationViewModel.UUID_CHARACTERISTIC_NORDIC_UART_WRITE),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(notifying)
        // The connection is reported again until the app's GATT client, which may start listening late, has it.
        app.compose.waitUntil(10_000) {
            shadowOf(gatt).notifyConnection(sensor.address)
            Thread.sleep(200)
            app.compose.waitForIdle()
            app.nodes("Подключено").fetchSemanticsNodes().isNotEmpty()
        }
        app.compose.waitUntil(10_000) { config.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) }
        return gatt to notifying
    }

    /** An even vibration: 200 raw axis records (type 0), each axis a sine wave, 10 records a notification. */
    private fun vibrate(gatt: BluetoothGatt, notifying: BluetoothGattCharacteristic) {
        val records = (0 until 200).map { i ->
            val v = sin(i / 5.0)
            ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN).putShort((v * 1000).toInt().toShort()).putShort((v * 2000).toInt().toShort())
                .putShort((-v * 1000).toInt().toShort()).putFloat((v / 3).toFloat()).putFloat((-v / 2).toFloat()).putFloat((v / 4).toFloat()).array()
        }
        records.chunked(10).forEach { chunk ->
            val payload = chunk.reduce(ByteArray::plus)
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notifying, byteArrayOf(0, payload.size.toByte(), (payload.size shr 8).toByte()) + payload)
        }
        app.waitForText("Получено: 200")
    }

    /** The command closed; the model's input window and its output, and the 200 records received, went as its results. */
    private fun assertJudgedAndUploaded(): List<Rec> {
        assertEquals("closed", StubServer.command(command)!!["status"])
        val results = StubServer.command(command)!!["confirmation"].asRec()!!["results"].asList().map { it.asRec()!! }
        val data = results.map { it["ml_data"].toString() }
        assertEquals(200, Regex("\"accelerometerX\"").findAll(data.single { "accelerometerX" in it }).count())
        val ml = data.single { "\"output\"" in it }
        assertTrue(ml, Regex("\"output\":\\[\\[\\[([-0-9.E]+),").find(ml)!!.groupValues[1].toFloat() >= 0.8f)
        return results
    }

    @Test
    @Config(shadows = [GattRecorder::class])
    fun bleSensorPacketsAreJudgedByTheModelAndUploaded() {
        val (gatt, notifying) = connectSensor()
        app.nodes("БЕЗ ВИДЕО")[0].performClick()
        vibrate(gatt, notifying)
        app.nodes("ПОДТВЕРДИТЬ")[0].performClick()
        app.compose.waitUntil(20_000) { app.compose.waitForIdle(); StubServer.command(command)!!["status"] != "started" }
        assertJudgedAndUploaded()
    }

    @Test
    @Config(
        shadows = [GattRecorder::class, ShadowCameraProvider::class, ShadowPendingRecording::class, ShadowRecording::class],
        instrumentedPackages = ["androidx.camera.core", "androidx.camera.lifecycle", "androidx.camera.video"],
    )
    fun bleSensorConfirmationWithVideoUploadsTheRecordingToo() {
        useCamera()
        ShadowRecording.running.clear()
        val (gatt, notifying) = connectSensor()
        app.nodes("С ВИДЕО")[0].performClick()
        app.click("НАЧАТЬ ВИДЕО")
        app.waitForText("ПОДТВЕРДИТЬ")
        vibrate(gatt, notifying)
        app.nodes("ПОДТВЕРДИТЬ")[0].performClick()
        // The app waits 2.5 s for the recording to be finalised.
        app.compose.waitUntil(20_000) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            StubServer.command(command)!!["status"] != "started"
        }
        val video = assertJudgedAndUploaded().flatMap { it["files"].asList() }.single().asRec()!!
        assertEquals(64, StubServer.file(video["url"].toString())!!.size)
    }

    /** Keeps the GATT clients the app opens: the device it connects to is its own copy, passed on by navigation. */
    @Implements(BluetoothDevice::class)
    class GattRecorder : ShadowBluetoothDevice() {
        @Implementation
        override fun connectGatt(context: Context, autoConnect: Boolean, callback: BluetoothGattCallback, transport: Int, phy: Int): BluetoothGatt =
            super.connectGatt(context, autoConnect, callback, transport, phy).also { gatts += it }

        companion object {
            val gatts = mutableListOf<BluetoothGatt>()
        }
    }
}
