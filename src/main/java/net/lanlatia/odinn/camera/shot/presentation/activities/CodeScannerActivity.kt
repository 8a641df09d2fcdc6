/*
 * Scans a barcode with the camera and returns it to the caller as the data Uri of an OK result.
 * onCreate schedules the camera start half a second later. The start creates a single-thread
 * executor that feeds frames to a BarcodeScanner. Once the camera provider is ready, it binds a
 * preview and that analysis to the camera ranked best by hardware level, or else to the default
 * back camera. The processingBarcode flag lets only one detection end the activity.
 */
package net.lanlatia.odinn.camera.shot.presentation.activities

import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import net.lanlatia.odinn.R
import net.lanlatia.odinn.databinding.ActivityCodeScannerBinding
import net.lanlatia.odinn.machine_learning.camera.services.barcode.BarcodeScanner
import timber.log.Timber
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class CodeScannerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCodeScannerBinding

    private lateinit var cameraExecutor: ExecutorService

    // Ensures only the first detected barcode is returned
    private val processingBarcode = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCodeScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()

        // The timer is one-shot: startCamera runs once on the timer's own thread after 500 ms, and
        // cancelling inside run ends that thread.
        val setupTimer = Timer("SettingUp", false)
        setupTimer.schedule(object : TimerTask() {
            override fun run() {
                startCamera()
                setupTimer.cancel()
            }
        }, 500)

        // Finishing here sets no result, so the caller receives the default canceled result.
        binding.buttonScancodeCancel.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // startCamera creates the executor only after the 500 ms delay, so a destroy before then
        // finds it uninitialized.
        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The analyzer receives frames on this one background thread, which onDestroy shuts down.
        cameraExecutor = Executors.newSingleThreadExecutor()

        val imageAnalyzer = ImageAnalysis.Builder()
            .build()
            .apply {
                setAnalyzer(
                    cameraExecutor,
                    BarcodeScanner { barcode ->
                        if (processingBarcode.compareAndSet(false, true)) {
                            val result = Intent().setData(Uri.parse(barcode))

                            setResult(RESULT_OK, result)

                            finish()
                        }
                    }
                )
            }

        // The is_helmet resource flag turns the preview upside down with ROTATION_180 instead of
        // the natural ROTATION_0.
        val isHelmet = resources.getBoolean(
            R.bool.is_helmet
        )

        // The listener runs on the main executor once the provider future has completed, so get()
        // returns without waiting.
        cameraProviderFuture.addListener({
            // Used to bind the lifecycle of cameras to the lifecycle owner
            val cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder().build().apply {
                targetRotation = if (isHelmet) {
                    android.view.Surface.ROTATION_180
                } else {
                    android.view.Surface.ROTATION_0
                }

                setSurfaceProvider(binding.cameraPreviewView.surfaceProvider)
            }

            // A null selector, returned when no cameras are listed, falls back to the default back
            // camera.
            val bestCameraSelector = selectExternalOrBestCamera(cameraProvider)
                ?: CameraSelector.DEFAULT_BACK_CAMERA

            // Any bind failure, such as no camera matching the selector, is only logged, and the
            // activity stays open without a preview.
            try {
                // Unbind use cases before rebinding
                cameraProvider.unbindAll()

                // Bind use cases to camera
                val camera = cameraProvider.bindToLifecycle(
                    this,
                    bestCameraSelector,
                    preview,
                    imageAnalyzer
                )

                val boundCamera = camera.cameraInfo.let {
                    Camera2CameraInfo.from(it)
                }

                Timber.tag("CodeScanner").d(
                    "Bound cameraId=${boundCamera.cameraId}, " +
                        "lensFacing=${boundCamera.getCameraCharacteristic(CameraCharacteristics.LENS_FACING)}, " +
                        "hwLevel=${boundCamera.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)}"
                )

            } catch (e: Exception) {
                Timber.tag("PreviewUseCase").e(e, "Binding failed! :(")
            }

        }, ContextCompat.getMainExecutor(this))
    }

    private fun selectExternalOrBestCamera(provider: ProcessCameraProvider): CameraSelector? {

        // Ranks cameras by hardware level, highest first. LEGACY's constant (2) sits above FULL
        // (1) and LIMITED (0), so it is remapped to -1. With EXTERNAL (4) and LEVEL_3 (3), the
        // order becomes EXTERNAL, LEVEL_3, FULL, LIMITED, LEGACY.
        val cam2Infos = provider.availableCameraInfos.map { camInfo ->
            Camera2CameraInfo.from(camInfo)
        }.sortedByDescending { camInfo ->
            when (val level = camInfo.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)) {
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> -1
                else -> level
            }
        }

        return if (cam2Infos.isNotEmpty()) {
            // The filter keeps only the camera whose id equals the top-ranked id and logs it when
            // matched; apply returns the boolean unchanged.
            CameraSelector.Builder()
                .addCameraFilter { cameraInfos ->
                    cameraInfos.filter { camInfo ->
                        val camera2Info = Camera2CameraInfo.from(camInfo)

                        (camera2Info.cameraId == cam2Infos[0].cameraId).apply {
                            if (this)
                                run {
                                    Timber.tag("CodeScanner")
                                        .d("Selected cameraId=${camera2Info.cameraId}")
                                }
                        }
                    }
                }
                .build()
        } else {
            null
        }
    }

}
