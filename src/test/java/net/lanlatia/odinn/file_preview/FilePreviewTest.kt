/*
 * Adds a video and an image to the seeded command template before the worker logs in, then opens
 * each file link from the command page and checks what the preview does with it. The PDF must land
 * in the activity's cache byte for byte, and the video must be loaded into the single PlayerView
 * in the view tree. The image must be shown. Between files the back dispatcher returns to the
 * command page, and every file is served under the stub server's storage path.
 */
package net.lanlatia.odinn.file_preview

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import androidx.media3.ui.PlayerView
import java.io.File
import java.util.Base64
import net.lanlatia.odinn.testing.StartedApp
import net.lanlatia.odinn.testing.keepCompanyChoice
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer
import stubs.server.rec

/** The file links of the current command open the preview: a PDF, a video and an image. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class FilePreviewTest {
    /** The company is not asked for again at each login (a user setting). */
    private val app = StartedApp { keepCompanyChoice() }

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Bytes stored below with type image/png; the test checks only that an image is shown, not its
     * pixels.
     */
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")

    /** The current command's template carries the seeded PDF, a video and a photo. */
    @Suppress("UNCHECKED_CAST")
    private fun enter() {
        // The template's files list is cast to MutableList and appended in place, so the server
        // returns the extra entries once the worker's command loads. The !! fails early if the
        // template id is not seeded.
        val files = StubServer.db.table("command_templates")["c7000000-0000-4000-8000-000000000001"]!!["files"] as MutableList<Any?>
        // 64 zero bytes suffice, since the test checks only the URI the player is given, not
        // playback.
        StubServer.db.storeFile("command-template/proverka.mp4", ByteArray(64), "video/mp4")
        StubServer.db.storeFile("command-template/uzel.png", png, "image/png")
        files += rec("id" to "f0000000-0000-4000-8000-000000000009", "name" to "Видео проверки", "url" to "command-template/proverka.mp4", "mime" to "video/mp4")
        files += rec("id" to "f0000000-0000-4000-8000-000000000010", "name" to "Фото узла", "url" to "command-template/uzel.png", "mime" to "image/png")
        app.enter("worker", "worker123")
        // The image entry's label appearing shows that the command page lists the added files.
        app.waitForText("Изображение")
    }

    /**
     * Flattens the view tree depth first, each view before its children, so a PlayerView nested in
     * any ViewGroup is found.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Presses back through the activity's dispatcher on the UI thread, returning from a preview to
     * the command page.
     */
    private fun back() = app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun thePdfIsDownloadedTheVideoPlayedAndTheImageShown() {
        enter()
        // The preview shows each file's full URL: the base URL, then storage/, then the path given
        // to storeFile.
        val base = StubServer.baseUrl + "storage/command-template/"
        app.nodes("Файл")[0].performClick()
        app.waitForText(base + "instruction.pdf")
        val pdf = File(app.compose.activity.cacheDir, "temp_file.pdf")
        // The waitForIdle inside the condition lets pending UI work run between polls. The file
        // must exist and be non-empty before its bytes are compared with the server's.
        app.compose.waitUntil(10_000) { app.compose.waitForIdle(); pdf.exists() && pdf.length() > 0 }
        assertArrayEquals(StubServer.file("command-template/instruction.pdf"), pdf.readBytes())
        assertTrue(app.nodes("Ошибка загрузки PDF").fetchSemanticsNodes().isEmpty())

        back()
        app.nodes("Видео")[0].performClick()
        app.waitForText(base + "proverka.mp4")
        // single() fails if the view tree holds no PlayerView or more than one.
        val player = views(app.compose.activity.window.decorView).filterIsInstance<PlayerView>().single().player!!
        assertEquals(base + "proverka.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())

        back()
        app.nodes("Изображение")[0].performClick()
        app.waitForText(base + "uzel.png")
        app.compose.onNode(hasContentDescription("Image content")).assertExists()
    }
}
