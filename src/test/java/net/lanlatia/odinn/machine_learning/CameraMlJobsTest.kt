package net.lanlatia.odinn.machine_learning

import android.graphics.Color
import android.graphics.PixelFormat
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performClick
import java.io.File
import java.nio.ByteBuffer
import net.lanlatia.odinn.testing.ShadowCameraProvider
import net.lanlatia.odinn.testing.ShadowImageAnalysis
import net.lanlatia.odinn.testing.StartedApp
import net.lanlatia.odinn.testing.useCamera
import net.lanlatia.odinn.testing.keepCompanyChoice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.Rec
import stubs.server.StubServer
import stubs.server.asList
import stubs.server.asRec

/**
 * The worker's command "Распознать деталь камерой" asks the camera ML confirmation for class 1 (шестерня) at weight 0.7
 * with the model stubs/server/models/detail.tflite, whose class 1 scores a frame's mean red. Frames reach CameraX's
 * image analysis through a shadow; the camera is a Robolectric camera behind a shadowed ProcessCameraProvider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp", shadows = [ShadowImageAnalysis::class, ShadowCameraProvider::class],
    instrumentedPackages = ["androidx.camera.core", "androidx.camera.lifecycle"])
class CameraMlJobsTest {
    private val app = StartedApp {
        keepCompanyChoice()
        ShadowImageAnalysis.analysis = null
    }
    private val command = "ee000000-0000-4000-8000-000000000012"

    @get:Rule
    val rules: RuleChain = app.rules

    private val confirmation: Rec get() = StubServer.command(command)!!["confirmation"].asRec()!!

    /** Opens the recognition command's camera, records while [frames] are shown, stops, and waits for the upload. */
    private fun record(vararg frames: Int) {
        for (c in StubServer.commands()) if (c["user_id"].toString() == "3" && c["id"] != command) c["status"] = "closed"
        StubServer.command(command)!!["status"] = "started"
        app.enter("worker", "worker123")
        useCamera()
        app.click("СНЯТЬ ВИДЕО")
        app.waitForText("НАЧАТЬ ЗАПИСЬ")
        app.compose.waitUntil(10_000) { app.compose.waitForIdle(); ShadowImageAnalysis.analysis != null }
        app.nodes("НАЧАТЬ ЗАПИСЬ")[0].performClick()
        app.waitForText("ОСТАНОВИТЬ ЗАПИСЬ")
        // The button is enabled once the model is set up and frames are collected.
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(hasText("ОСТАНОВИТЬ ЗАПИСЬ") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        frames.forEach { show(it); app.compose.waitForIdle() }
        app.nodes("ОСТАНОВИТЬ ЗАПИСЬ")[0].performClick()
        app.compose.waitUntil(20_000) { app.compose.waitForIdle(); StubServer.command(command)!!["status"] != "started" }
    }

    @Test
    fun recognisedFramesConfirmTheCommandAndAreUploaded() {
        record(Color.rgb(208, 32, 16), Color.rgb(200, 40, 30))
        assertEquals("closed", StubServer.command(command)!!["status"])
        // The model was downloaded from the server and cached under its id.
        val cached = File(app.compose.activity.cacheDir, "models/detail.tflite")
        assertEquals(StubServer.file("ai-model/detail.tflite")!!.decodeToString(), cached.readText())
        // Both frames' class results and both frames went with the confirmation's result.
        val result = confirmation["results"].asList().single().asRec()!!
        assertTrue(result["ml_data"].toString(), "\"classId\":1" in result["ml_data"].toString())
        val files = result["files"].asList().map { it.asRec()!! }
        assertEquals(2, files.size)
        files.forEach { assertTrue(StubServer.file(it["url"].toString())!!.isNotEmpty()) }
    }

    @Test
    fun aFrameOfAnotherClassIsNotConfirmed() {
        record(Color.rgb(16, 32, 220))
        assertEquals("review", StubServer.command(command)!!["status"])
        assertTrue("\"classId\":2" in confirmation["results"].asList().single().asRec()!!["ml_data"].toString())
    }

    /** A 64x64 RGBA_8888 frame of one [color]. */
    private fun show(color: Int) {
        val bytes = ByteBuffer.allocateDirect(64 * 64 * 4)
        repeat(64 * 64) { bytes.put(Color.red(color).toByte()).put(Color.green(color).toByte()).put(Color.blue(color).toByte()).put(-1) }
        ShadowImageAnalysis.show(PixelFormat.RGBA_8888, 64, bytes.rewind() as ByteBuffer, 4)
    }
}
