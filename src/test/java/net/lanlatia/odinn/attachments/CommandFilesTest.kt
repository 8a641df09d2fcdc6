package net.lanlatia.odinn.attachments

import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.performClick
import androidx.media3.ui.PlayerView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import stubs.server.StubServer
import stubs.server.asList
import stubs.server.rec

/** The documents list of a started command: its template's files, kept on the device, opened by their kind. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class CommandFilesTest {
    private val app = StartedApp()

    /** A device with its external storage mounted; the company is not asked for again at each login. */
    private val device = object : ExternalResource() {
        override fun before() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                .edit().putBoolean("user_force_company_choosing", false).commit()
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(device).around(app.rules)

    /** The worker's current command is started; its template carries the seeded PDF and a video. */
    private fun openDocuments() {
        StubServer.command("ee000000-0000-4000-8000-000000000001")!!["status"] = "started"
        StubServer.db.storeFile("command-template/proverka.mp4", ByteArray(64), "video/mp4")
        @Suppress("UNCHECKED_CAST")
        (StubServer.db.table("command_templates")["c7000000-0000-4000-8000-000000000001"]!!["files"] as MutableList<Any?>)
            .add(rec("id" to "f0000000-0000-4000-8000-000000000009", "name" to "Видео проверки", "url" to "command-template/proverka.mp4", "mime" to "video/mp4"))
        app.enter("worker", "worker123")
        app.waitForText("ДОКУМЕНТЫ")
        app.nodes("ДОКУМЕНТЫ")[0].performClick()
        app.waitForText("Видео проверки")
    }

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
        app.compose.waitUntil(10_000) { views(app.compose.activity.window.decorView).any { it is PlayerView } }
        val player = views(app.compose.activity.window.decorView).filterIsInstance<PlayerView>().single().player!!
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.path!!.endsWith("command-template/proverka.mp4"))
    }
}
