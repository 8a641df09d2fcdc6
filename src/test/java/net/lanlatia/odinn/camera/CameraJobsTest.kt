package net.lanlatia.odinn.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.video.Recording
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.geometry.Offset
import org.robolectric.annotation.GraphicsMode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import net.lanlatia.odinn.App
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.testing.ShadowCameraProvider
import net.lanlatia.odinn.testing.ShadowPendingRecording
import net.lanlatia.odinn.testing.ShadowRecording
import net.lanlatia.odinn.testing.StartedApp
import net.lanlatia.odinn.testing.useCamera
import net.lanlatia.odinn.testing.useTestWorkManager
import net.lanlatia.odinn.testing.keepCompanyChoice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.server.Rec
import stubs.server.StubServer
import java.util.concurrent.Executor
import kotlin.math.abs

/**
 * The camera: a photo taken and saved from the photo editor goes to a photo confirmation or to a comment; a video to a
 * video confirmation; a command whose template asks for video is recorded while it runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    qualifiers = "w411dp-h914dp",
    shadows = [ShadowCameraProvider::class, CameraJobsTest.Shutter::class, ShadowPendingRecording::class, ShadowRecording::class],
    instrumentedPackages = ["androidx.camera.core", "androidx.camera.lifecycle", "androidx.camera.video"],
)
class CameraJobsTest {
    /** A test WorkManager with the app's worker factory, which uploads comments; the company is not asked for again at each login. */
    private val app = StartedApp {
        keepCompanyChoice()
        useTestWorkManager()
    }

    @get:Rule
    val rules: RuleChain = app.rules

    @Before
    fun camera() {
        ShadowRecording.running.clear()
        useCamera()
    }

    /** Closes the worker's commands before [id], so it is the current one, and starts it. */
    private fun startCommand(id: String) {
        StubServer.commands().filter { it["id"].toString() < id }.forEach { it["status"] = "closed" }
        app.enter("worker", "worker123")
        app.click("НАЧАТЬ")
        app.compose.waitUntil(30_000) { StubServer.command(id)!!["status"] == "started" }
        // The app has its current command back from the sync that follows the start.
        app.compose.waitUntil(30_000) { LocalCommandState.currentCommand.value?.command?.status == "started" }
    }

    /** The network is up: the queued comment uploads run. */
    private fun runUploads() {
        val context = ApplicationProvider.getApplicationContext<App>()
        val enqueued = WorkQuery.fromStates(WorkInfo.State.ENQUEUED)
        app.compose.waitUntil(10_000) { WorkManager.getInstance(context).getWorkInfos(enqueued).get().isNotEmpty() }
        WorkManager.getInstance(context).getWorkInfos(enqueued).get()
            .forEach { WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(it.id) }
    }

    /** Takes a photo on the camera page and saves it from the photo editor. */
    private fun takeAndSavePhoto() {
        app.click("СДЕЛАТЬ ФОТО")
        app.click("СОХРАНИТЬ")
    }

    /** The stored upload is the camera's 160x120 grey JPEG. */
    private fun assertPhoto(path: String) {
        val bytes = StubServer.file(path)!!
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)!!
        assertEquals(160 to 120, image.width to image.height)
        assertEquals(Color.GRAY, image.getPixel(80, 60))
    }

    @Test
    fun photoConfirmationSendsThePhotoAndClosesTheCommand() {
        val id = "ee000000-0000-4000-8000-000000000006"
        startCommand(id)
        app.click("ФОТО")
        takeAndSavePhoto()
        val photo = StubServer.command(id)!!["confirmation"] as Rec
        app.compose.waitUntil(30_000) { app.compose.waitForIdle(); (photo["results"] as List<*>).isNotEmpty() && StubServer.command(id)!!["status"] == "closed" }
        assertNotNull(photo["confirmed_at"])
        val file = ((photo["results"] as List<*>).single() as Rec)["files"].let { (it as List<*>).single() as Rec }
        assertEquals("image/jpeg", file["mime"])
        assertPhoto(file["url"].toString())
        app.waitForText("Комплексная проверка")
    }

    @Test
    fun standardCommentNeedingAPhotoIsUploadedWithIt() {
        val id = "ee000000-0000-4000-8000-000000000001"
        app.enter("worker", "worker123")
        app.click("КОММЕНТАРИЙ")
        app.compose.onNode(hasSetTextAction()).performTextInput("неисправ")
        app.click("Обнаружена неисправность")
        app.click("ФОТО")
        takeAndSavePhoto()
        app.waitForText("Фото прикреплено (нажмите, чтобы удалить)")
        app.click("СОХРАНИТЬ")
        runUploads()
        app.compose.waitUntil(10_000) { app.compose.waitForIdle(); StubServer.comments(id).isNotEmpty() }
        val comment = StubServer.comments(id).single()
        assertEquals("Обнаружена неисправность", comment["text"])
        assertPhoto((comment["file"] as Rec)["url"].toString())
    }

    @Test
    fun videoConfirmationSendsTheRecordedVideoAndClosesTheCommand() {
        val id = "ee000000-0000-4000-8000-000000000019"
        startCommand(id)
        val video = StubServer.command(id)!!["confirmation"] as Rec
        fun openTheRecorder() {
            app.click("СНЯТЬ ВИДЕО")
            app.compose.waitUntil(10_000) { app.compose.onAllNodesWithContentDescription("Start/Stop Recording").fetchSemanticsNodes().isNotEmpty() }
        }
        // A recording left with back is dropped: it is sent neither now nor from the next visit.
        openTheRecorder()
        app.compose.onNodeWithContentDescription("Start/Stop Recording").performClick()
        app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        Thread.sleep(1_000)
        app.compose.waitForIdle()
        assertTrue((video["results"] as List<*>).isEmpty())
        openTheRecorder()
        app.compose.onNodeWithContentDescription("Start/Stop Recording").performClick()
        app.compose.onNodeWithContentDescription("Start/Stop Recording").performClick()
        app.compose.waitUntil(30_000) { app.compose.waitForIdle(); (video["results"] as List<*>).isNotEmpty() && StubServer.command(id)!!["status"] == "closed" }
        val file = ((video["results"] as List<*>).single() as Rec)["files"].let { (it as List<*>).single() as Rec }
        assertTrue(file["title"].toString().endsWith(".mp4"))
        assertEquals(64, StubServer.file(file["url"].toString())!!.size)
        app.waitForText("НАЧАТЬ")
    }

    @Test
    fun commandsOwnVideoIsRecordedWhileItRunsAndUploadedAsAComment() {
        val id = "ee000000-0000-4000-8000-000000000001"
        StubServer.db.table("command_templates")["c7000000-0000-4000-8000-000000000001"]!!["is_video_required"] = true
        startCommand(id)
        app.click("ВЫПОЛНИТЬ")
        app.compose.waitUntil(30_000) { app.compose.waitForIdle(); StubServer.command(id)!!["status"] == "closed" }
        runUploads()
        app.compose.waitUntil(10_000) { app.compose.waitForIdle(); StubServer.comments(id).isNotEmpty() }
        val file = StubServer.comments(id).single()["file"] as Rec
        assertTrue(file["title"].toString().endsWith(".mp4"))
        assertEquals(64, StubServer.file(file["url"].toString())!!.size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photoEditorDrawsTheChosenColourAndWidthWithUndoRedoEraseAndClear() {
        val id = "ee000000-0000-4000-8000-000000000006"
        startCommand(id)
        app.click("ФОТО")
        app.click("СДЕЛАТЬ ФОТО")
        app.waitForText("СОХРАНИТЬ")
        // Clickable: the palette's 10 colours, then undo, redo, stroke width, dashes, erase, clear; the photo is at the top left.
        val controls = app.compose.onAllNodes(hasClickAction())
        fun stroke(y: Float, fromX: Float = 20f) = app.compose.onRoot().performTouchInput { swipe(Offset(fromX, y), Offset(140f, y), 300) }
        controls[2].performClick()
        controls[12].performClick()
        app.compose.onAllNodes(hasClickAction()).let { it[it.fetchSemanticsNodes().size - 3] }.performClick() // width 30
        stroke(90f)
        controls[15].performClick()
        stroke(30f)
        controls[10].performClick()
        controls[11].performClick()
        controls[8].performClick()
        stroke(90f)
        controls[10].performClick()
        controls[2].performClick()
        controls[14].performClick()
        stroke(30f, fromX = 115f)
        app.click("СОХРАНИТЬ")
        val photo = StubServer.command(id)!!["confirmation"] as Rec
        app.compose.waitUntil(30_000) { app.compose.waitForIdle(); (photo["results"] as List<*>).isNotEmpty() }
        val file = ((photo["results"] as List<*>).single() as Rec)["files"].let { (it as List<*>).single() as Rec }
        val bytes = StubServer.file(file["url"].toString())!!
        // The red stroke is there, 30 wide (y 14..30), over the grey photo, and erased from x 100 on; the cleared red one and
        // the undone blue one (y 83) are not.
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)!!
        fun near(x: Int, y: Int, color: Int) = image.getPixel(x, y).let { c -> listOf(16, 8, 0).all { abs((c shr it and 255) - (color shr it and 255)) < 24 } }
        assertTrue(near(80, 14, 0xFFF8130D.toInt()) && near(80, 30, 0xFFF8130D.toInt()))
        assertTrue(near(80, 83, Color.GRAY) && near(80, 50, Color.GRAY))
        assertTrue(!near(130, 22, 0xFFF8130D.toInt()))
    }

    /** Stands in for the camera behind ImageCapture: the picture taken is a grey 160x120 JPEG written to the asked file. */
    @Implements(ImageCapture::class, isInAndroidSdk = false)
    class Shutter {
        @Implementation
        fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
            val photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
            options.file!!.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(options.file))) }
        }
    }
}
