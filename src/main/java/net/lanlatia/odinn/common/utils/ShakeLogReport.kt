/*
 * Registers itself for accelerometer readings when constructed. For each reading it computes the
 * total acceleration in g. A reading above the threshold that comes more than the pause after the
 * last share offers every non-empty file in the log folder through a share chooser, using
 * FileProvider URIs.
 */
package net.lanlatia.odinn.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.core.content.FileProvider
import java.io.File
import kotlin.math.sqrt
import timber.log.Timber

/**
 * Shaking the device hard offers the log file for sharing (mail, messenger), so a user can send
 * a report. Listens to the accelerometer while the activity lives.
 */
class ShakeLogReport(private val activity: Activity) : SensorEventListener {

    /**
     * Starts at 0, so the first strong shake always passes the pause check.
     */
    private var lastShareAt = 0L

    init {
        // With no sensor service or no accelerometer, nothing is registered and shakes are
        // silently ignored.
        val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        // At rest the magnitude is about one g. Passing the 2.7 threshold needs roughly 26.5 m/s²
        // in total.
        val gForce = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        val now = System.currentTimeMillis()
        // One shake gives many readings in a row; the 3000 ms pause lets only the first of them
        // open a chooser.
        if (gForce > SHAKE_THRESHOLD_G && now - lastShareAt > SHAKE_PAUSE_MS) {
            lastShareAt = now
            shareLogs()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    private fun shareLogs() {
        // listFiles returns null when the folder cannot be read; zero-length files are left out.
        val files = File(getLoggingFolderPath(activity)).listFiles()?.filter { it.isFile && it.length() > 0 }
        if (files.isNullOrEmpty()) {
            Timber.tag(TAG).d("No log files to share")
            return
        }
        // FileProvider.getUriForFile throws if no provider with this authority is declared or the
        // file lies outside its configured paths.
        val authority = "${activity.packageName}.provider"
        val uris = ArrayList(files.map { FileProvider.getUriForFile(activity, authority, it) })
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            .setType("text/plain")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    companion object {
        const val TAG = "ShakeLogReport"
        private const val SHAKE_THRESHOLD_G = 2.7f
        private const val SHAKE_PAUSE_MS = 3000L

        /** Folder the file log tree writes to (created when missing). */
        fun getLoggingFolderPath(context: Context): String =
            File(context.filesDir, "logs").apply { mkdirs() }.absolutePath
    }
}
