package net.lanlatia.odinn.camera

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import net.lanlatia.odinn.camera.shot.presentation.activities.CodeScannerActivity
import net.lanlatia.odinn.testing.StubServerRule
import org.junit.Before
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import java.time.Duration
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.compose.ui.test.performClick
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.server.StubServer
import java.nio.ByteBuffer
import java.util.concurrent.Executor

/** The barcode scanner page: a camera frame showing a QR code is decoded and its text handed back to the page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp", shadows = [BarcodeScannerJobsTest.Camera::class], instrumentedPackages = ["androidx.camera.core"])
class BarcodeScannerJobsTest {
    private val app = StartedApp()

    /** The server address test starts with no address stored, on the server address screen. */
    private val noAddress = object : TestWatcher() {
        override fun starting(description: Description) {
            if (description.methodName == "scannedServerAddressIsSaved") {
                PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                    .remove("server_address").commit()
            }
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StubServerRule()).around(noAddress).around(app.compose)

    @Before
    fun grantCamera() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        Camera.analysis = null
    }

    @Test
    fun qrCodeLoginThroughTheScanner() {
        app.networkUp()
        app.waitForText("Вход по QR-коду")
        app.nodes("Вход по QR-коду")[0].performClick()
        app.compose.waitUntil(20_000) { Camera.analysis != null }
        Camera.show("QR-WORKER-5B1E")
        app.compose.waitUntil(30_000) { app.compose.waitForIdle(); !app.prefs.getString("AuthToken", null).isNullOrEmpty() }
        assertEquals(StubServer.user("worker")!!["id"].toString(), StubServer.db.tokens[app.prefs.getString("AuthToken", null)])
    }

    @Test
    fun scannedServerAddressIsSaved() {
        val base = StubServer.baseUrl
        app.nodes("Вход по QR-коду")[0].performClick()
        app.compose.waitUntil(20_000) { Camera.analysis != null }
        Camera.show(base)
        app.waitForText(base)
        app.nodes("Дальше")[0].performClick()
        app.compose.waitForIdle()
        assertEquals(base, app.prefs.getString("server_address", null))
    }

    @Test
    fun codeScannerActivityReturnsTheCode() {
        ActivityScenario.launchActivityForResult(CodeScannerActivity::class.java).use { scanner ->
            app.compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Camera.analysis != null }
            Camera.show("QR-MASTER-2C9D")
            var finishing = false
            app.compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); scanner.onActivity { finishing = it.isFinishing }; finishing }
            assertEquals(Activity.RESULT_OK, scanner.result.resultCode)
            assertEquals("QR-MASTER-2C9D", scanner.result.resultData.dataString)
        }
    }

    /** Stands in for the camera behind CameraX's image analysis: keeps the analyzer the app sets and hands it frames. */
    @Implements(ImageAnalysis::class, isInAndroidSdk = false)
    class Camera {
        @Implementation
        fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
            analysis = executor to analyzer
        }

        companion object {
            @Volatile var analysis: Pair<Executor, ImageAnalysis.Analyzer>? = null

            /** A 320x320 YUV_420_888 frame whose Y plane shows [text] as a QR code. */
            fun show(text: String) {
                val (executor, analyzer) = analysis!!
                val size = 320
                val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
                val y = ByteBuffer.wrap(ByteArray(size * size) { i -> if (bits[i % size, i / size]) 0 else -1 })
                executor.execute { analyzer.analyze(frame(size, y)) }
            }

            private fun frame(size: Int, y: ByteBuffer): ImageProxy {
                val plane = object : Image.Plane() {
                    override fun getRowStride() = size
                    override fun getPixelStride() = 1
                    override fun getBuffer() = y
                }
                val image = object : Image() {
                    override fun getFormat() = ImageFormat.YUV_420_888
                    override fun getWidth() = size
                    override fun getHeight() = size
                    override fun getTimestamp() = 0L
                    override fun getTransform() = 0
                    override fun getScalingMode() = 0
                    override fun getPlanes() = arrayOf(plane)
                    override fun close() {}
                }
                val info = object : ImageInfo {
                    override fun getTagBundle() = TagBundle.emptyBundle()
                    override fun getTimestamp() = 0L
                    override fun getRotationDegrees() = 0
                    override fun populateExifData(exifBuilder: ExifData.Builder) {}
                }
                return object : ImageProxy {
                    override fun close() {}
                    override fun getCropRect() = Rect(0, 0, size, size)
                    override fun setCropRect(rect: Rect?) {}
                    override fun getFormat() = ImageFormat.YUV_420_888
                    override fun getHeight() = size
                    override fun getWidth() = size
                    override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
                    override fun getImageInfo() = info
                    override fun getImage() = image
                }
            }
        }
    }
}
