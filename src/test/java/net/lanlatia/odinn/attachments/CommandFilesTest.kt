/*
 * Checks the documents list of a started command's template as a worker sees it. openDocuments
 * seeds the stub server so that the first command is started and its template lists a 64-byte
 * video next to the seeded PDF, then logs in and opens the list. The tests click entries and read
 * what the app launched. A PDF must go out as a chooser wrapping a view intent whose URI points
 * into the app's provider, and a video must open in an in-app PlayerView. The file-confirmation
 * test makes an act PDF the confirmation's object and expects opening it to send the file as the
 * result and close the command.
 */
package net.lanlatia.odinn.attachments

import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.performClick
import androidx.media3.ui.PlayerView
import net.lanlatia.odinn.testing.StartedApp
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
import org.robolectric.shadows.ShadowEnvironment
import stubs.server.StubServer
import stubs.server.asList
import stubs.server.asRec
import stubs.server.rec

/** The documents list of a started command: its template's files, kept on the device, opened by their kind. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class CommandFilesTest {
    /** A device with its external storage mounted; the company is not asked for again at each login. */
    private val app = StartedApp {
        keepCompanyChoice()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    @get:Rule
    val rules: RuleChain = app.rules

    /** The worker's current command is started; its template carries the seeded PDF and a video. */
    private fun openDocuments() {
        // The !! fails the test at once if the seed has no such command.
        StubServer.command("ee000000-0000-4000-8000-000000000001")!!["status"] = "started"
        StubServer.db.storeFile("command-template/proverka.mp4", ByteArray(64), "video/mp4")
        // The template record's files list is changed in place, so the app sees the video when it
        // next reads the template; the cast is unchecked because records hold Any? values.
        @Suppress("UNCHECKED_CAST")
        (StubServer.db.table("command_templates")["c7000000-0000-4000-8000-000000000001"]!!["files"] as MutableList<Any?>)
            .add(rec("id" to "f0000000-0000-4000-8000-000000000009", "name" to "Видео проверки", "url" to "command-template/proverka.mp4", "mime" to "video/mp4"))
        app.enter("worker", "worker123")
        app.click("ДОКУМЕНТЫ")
        app.waitForText("Видео проверки")
    }

    /** A file confirmation names its act among the template's files: opening the act sends it as the leaf's result. */
    @Test
    fun openingTheActOfAFileConfirmationSendsItAndClosesTheCommand() {
        val id = "ee000000-0000-4000-8000-000000000016"
        StubServer.db.storeFile("command-template/akt.pdf", "%PDF-1.4 акт".toByteArray(), "application/pdf")
        @Suppress("UNCHECKED_CAST")
        (StubServer.db.table("command_templates")["c7000000-0000-4000-8000-000000000013"]!!["files"] as MutableList<Any?>)
            .add(rec("id" to "f0000000-0000-4000-8000-000000000016", "name" to "Акт", "url" to "command-template/akt.pdf", "mime" to "application/pdf"))
        val leaf = StubServer.command(id)!!["confirmation"].asRec()!!
        // Setting the leaf's object_id to the act's file id is what makes this confirmation name
        // the act.
        leaf["object_id"] = "f0000000-0000-4000-8000-000000000016"
        // Ids compare as strings; these UUIDs share their prefix and differ only in the last
        // digits, so ...0015 sorts below ...0016 and is closed, while ...0017 is left open, which
        // leaves this command as the current one.
        StubServer.commands().filter { it["id"].toString() < id }.forEach { it["status"] = "closed" }
        StubServer.command(id)!!["status"] = "started"
        app.enter("worker", "worker123")
        app.click("ОТКРЫТЬ ФАЙЛ")
        // The chooser wraps the real view intent under EXTRA_INTENT, and that inner intent carries
        // the file's content URI.
        val view = shadowOf(app.compose.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("content://net.lanlatia.odinn.provider/external_files/command-template/akt.pdf", view.data.toString())
        // The upload and the close happen in the background, so the condition is polled for up to
        // 30 seconds, idling compose on each try.
        app.compose.waitUntil(30_000) { app.compose.waitForIdle(); leaf["results"].asList().isNotEmpty() && StubServer.command(id)!!["status"] == "closed" }
        assertEquals(StubServer.user("worker")!!["id"], leaf["confirmed_by_id"])
        val sent = leaf["results"].asList().single().asRec()!!["files"].asList().single().asRec()!!
        assertEquals("%PDF-1.4 акт", String(StubServer.file(sent["url"].toString())!!))
        app.waitForText("Отметить позицию")
    }

    /**
     * Walks the view tree depth first: the view itself, then every descendant; a view that is not
     * a ViewGroup yields only itself.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aPdfOpensTheViewerChooserAndAVideoThePlayer() {
        openDocuments()
        app.nodes("Инструкция по обслуживанию")[0].performClick()
        val chooser = shadowOf(app.compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", view.type)
        assertEquals("content://net.lanlatia.odinn.provider/external_files/command-template/instruction.pdf", view.data.toString())

        app.nodes("Видео проверки")[0].performClick()
        // The player is a classic View in the window, not a compose node, so it is found by
        // walking the decor view until it appears.
        app.compose.waitUntil(10_000) { views(app.compose.activity.window.decorView).any { it is PlayerView } }
        val player = views(app.compose.activity.window.decorView).filterIsInstance<PlayerView>().single().player!!
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.path!!.endsWith("command-template/proverka.mp4"))
    }
}
