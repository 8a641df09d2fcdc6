/*
 * Feeds synthetic camera frames to the barcode scanner. ShadowImageAnalysis stands in for CameraX
 * image analysis, and show draws text as a QR code into a greyscale frame pushed through it. Each
 * test waits until an analyser is registered, shows a code, then checks the effect: a login token
 * bound to the worker, a saved server address, a RESULT_OK result carrying the code, or a barcode
 * confirmation that rejects a wrong code and sends the right one once. The rule chain runs the
 * stub server outermost, then a watcher that clears the stored address for one test, then the
 * compose rule that launches the app.
 */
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
import androidx.compose.ui.test.performClick
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import net.lanlatia.odinn.testing.ShadowImageAnalysis
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer
import stubs.server.asList
import stubs.server.asRec
import java.nio.ByteBuffer

/** The barcode scanner page: a camera frame showing a QR code is decoded and its text handed back to the page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp", shadows = [ShadowImageAnalysis::class], instrumentedPackages = ["androidx.camera.core"])
class BarcodeScannerJobsTest {
    private val app = StartedApp()

    /** The server address test starts with no address stored, on the server address screen. */
    private val noAddress = object : TestWatcher() {
        override fun starting(description: Description) {
            // Matching the method name leaves the other tests' stored address alone; the watcher
            // runs inside the chain before the compose rule starts the activity, so that test
            // opens on the address screen.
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
        // Camera and audio are granted up front so the scanner opens without a permission prompt.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Clearing the analyser left by an earlier test makes each wait below see only one set up
        // in this test.
        ShadowImageAnalysis.analysis = null
    }

    @Test
    fun qrCodeLoginThroughTheScanner() {
        app.networkUp()
        app.click("Вход по QR-коду")
        app.compose.waitUntil(20_000) { ShadowImageAnalysis.analysis != null }
        show("QR-WORKER-5B1E")
        app.compose.waitUntil(30_000) { app.compose.waitForIdle(); !app.prefs.getString("AuthToken", null).isNullOrEmpty() }
        // The token saved on the device must map, in the stub's token table, to the worker's id,
        // which ties this QR code to that user.
        assertEquals(StubServer.user("worker")!!["id"].toString(), StubServer.db.tokens[app.prefs.getString("AuthToken", null)])
    }

    @Test
    fun scannedServerAddressIsSaved() {
        val base = StubServer.baseUrl
        app.nodes("Вход по QR-коду")[0].performClick()
        app.compose.waitUntil(20_000) { ShadowImageAnalysis.analysis != null }
        show(base)
        app.waitForText(base)
        app.nodes("Дальше")[0].performClick()
        app.compose.waitForIdle()
        assertEquals(base, app.prefs.getString("server_address", null))
    }

    @Test
    fun codeScannerActivityReturnsTheCode() {
        ActivityScenario.launchActivityForResult(CodeScannerActivity::class.java).use { scanner ->
            app.compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); ShadowImageAnalysis.analysis != null }
            show("QR-MASTER-2C9D")
            var finishing = false
            // The main looper is idled on each try so the scanner can deliver its result and
            // finish; isFinishing is read inside onActivity.
            app.compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); scanner.onActivity { finishing = it.isFinishing }; finishing }
            assertEquals(Activity.RESULT_OK, scanner.result.resultCode)
            assertEquals("QR-MASTER-2C9D", scanner.result.resultData.dataString)
        }
    }

    /** The worker's barcode command: the scanned code comes back to the command page and is checked against the stored one. */
    @Test
    fun barcodeConfirmationChecksTheScannedCode() {
        val id = "ee000000-0000-4000-8000-000000000003"
        // String comparison of these same-prefix UUIDs closes every earlier command, which leaves
        // ...0003 as the current one.
        StubServer.commands().filter { it["id"].toString() < id }.forEach { it["status"] = "closed" }
        app.enter("worker", "worker123")
        app.click("НАЧАТЬ")
        fun scan(code: String) {
            // Reset so that the wait sees the analyser of the scanner opened now, not of the
            // previous one.
            ShadowImageAnalysis.analysis = null
            app.click("СКАНИРОВАТЬ КОД")
            app.compose.waitUntil(20_000) { app.compose.waitForIdle(); ShadowImageAnalysis.analysis != null }
            show(code)
        }
        val leaf = StubServer.command(id)!!["confirmation"].asRec()!!
        // This code differs from the expected one only in its last digit, so it must be rejected
        // and leave the leaf unconfirmed.
        scan("4600000000018")
        app.waitForText("Неверный код", substring = true)
        assertEquals(null, leaf["confirmed_at"])
        scan("4600000000017")
        app.compose.waitUntil(30_000) {
            app.compose.waitForIdle()
            // The result stores the scanned code as JSON under the key data.
            StubServer.command(id)!!["status"] == "closed" && leaf["results"].asList().any { it.asRec()!!["data"] == "{\"data\":\"4600000000017\"}" }
        }
        assertEquals(StubServer.user("worker")!!["id"], leaf["confirmed_by_id"])
        // Only the right code is sent, once, as the leaf's result.
        assertEquals(1, leaf["results"].asList().size)
        app.waitForText("Осмотр станка")
    }

    /** A 320x320 YUV_420_888 frame whose Y plane shows [text] as a QR code. */
    private fun show(text: String) {
        // Encoding at 320x320 yields a bit matrix exactly the frame's size, so each frame pixel
        // has one bit.
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 320, 320)
        // Byte i is read as column i % 320 and row i / 320, so i = 641 is (1, 2); set bits become
        // 0 (black) and the rest -1, which is 255 as an unsigned luminance byte (white).
        ShadowImageAnalysis.show(ImageFormat.YUV_420_888, 320, ByteBuffer.wrap(ByteArray(320 * 320) { i -> if (bits[i % 320, i / 320]) 0 else -1 }), 1)
    }
}
