/*
 * Drives the comment page of command 01 through StartedApp with a test WorkManager. Saving a
 * comment enqueues an upload that runs only once runUploads marks its constraints as met, and the
 * result is then read from StubServer.comments. Dictation works through a recognition service
 * registered with Robolectric's package manager and a shadow SpeechRecognizer whose results are
 * triggered by hand. Standard comments are found by typed search. An attachment is opened through
 * a started activity, and its intent URL is fetched with OkHttp.
 */
package net.lanlatia.odinn.comments

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import net.lanlatia.odinn.App
import net.lanlatia.odinn.testing.StartedApp
import net.lanlatia.odinn.testing.useTestWorkManager
import net.lanlatia.odinn.testing.keepCompanyChoice
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer
import okhttp3.OkHttpClient
import okhttp3.Request
import stubs.server.StubServer
import stubs.server.newId
import stubs.server.now
import stubs.server.rec

/** The comment page of the current command: typed, dictated and standard comments, uploaded by the worker and listed; attachments. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class CommentsTest {
    /** A test WorkManager with the app's worker factory; the company is not asked for again at each login. */
    private val app = StartedApp {
        keepCompanyChoice()
        // The test WorkManager lets the test decide when constraints count as met.
        useTestWorkManager()
    }
    private val command = "ee000000-0000-4000-8000-000000000001"

    @get:Rule
    val rules: RuleChain = app.rules

    private fun openComments() {
        app.enter("worker", "worker123")
        app.click("КОММЕНТАРИЙ")
        app.waitForText("Добавить комментарий")
    }

    /**
     * onNode fails if more than one editable field matches, so the page must show exactly one.
     */
    private fun field() = app.compose.onNode(hasSetTextAction())

    /** The network is up: the queued upload runs. */
    private fun runUploads() {
        val context = ApplicationProvider.getApplicationContext<App>()
        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        // Saving enqueues the work asynchronously, so the test waits until some work is ENQUEUED.
        // Only work enqueued by then has its constraints released.
        app.compose.waitUntil(10_000) {
            WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().isNotEmpty()
        }
        WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
            .forEach { driver.setAllConstraintsMet(it.id) }
    }

    @Test
    fun typedCommentIsUploadedByTheWorkerAndListedOnThePage() {
        openComments()
        field().performTextInput("Течь масла у шпинделя")
        app.nodes("СОХРАНИТЬ")[0].performClick()
        runUploads()
        app.compose.waitUntil(10_000) { app.compose.waitForIdle(); StubServer.comments(command).isNotEmpty() }
        assertEquals("Течь масла у шпинделя", StubServer.comments(command).single()["text"])
        // Reopening the page shows that the list is read back after the upload.
        app.click("КОММЕНТАРИЙ")
        app.waitForText("Течь масла у шпинделя")
    }

    @Test
    fun dictatedTextIsAppendedToTheTypedText() {
        val recognizer = ComponentName("com.example.speech", "com.example.speech.Recognizer")
        // Registering a resolve info for the RecognitionService intent makes a speech recognizer
        // resolvable on the device, so the app can create one.
        shadowOf(app.compose.activity.packageManager).addResolveInfoForIntent(
            Intent(RecognitionService.SERVICE_INTERFACE),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = recognizer.packageName; name = recognizer.className } },
        )
        openComments()
        field().performTextInput("Шпиндель:")
        app.nodes("ГОЛОСОВОЙ ВВОД")[0].performClick()
        app.compose.waitForIdle()
        app.compose.waitUntil(5_000) { ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null }
        app.compose.runOnUiThread {
            // The results are delivered on the UI thread. The expected text shows that the
            // recognized words are joined to the typed text with a space.
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(
                Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("стучит подшипник")) },
            )
        }
        app.waitForText("Шпиндель: стучит подшипник")
    }

    @Test
    fun standardCommentIsFoundBySearchAndOneNeedingAPhotoWaitsForIt() {
        openComments()
        // Typing a fragment filters the standard comments down to those matching it.
        field().performTextInput("неисправ")
        app.click("Обнаружена неисправность")
        app.waitForText("К данному типовому комментарию необходимо сделать фото")
        // A standard comment that needs a photo keeps saving disabled until a photo is added.
        app.nodes("СОХРАНИТЬ")[0].assertIsNotEnabled()
        // ОЧИСТИТЬ clears the chosen comment so that another can be searched for.
        app.nodes("ОЧИСТИТЬ")[0].performClick()
        field().performTextInput("запчаст")
        app.click("Нет запчастей на складе")
        app.nodes("СОХРАНИТЬ")[0].performClick()
        runUploads()
        app.compose.waitUntil(10_000) { app.compose.waitForIdle(); StubServer.comments(command).isNotEmpty() }
        assertEquals("Нет запчастей на складе", StubServer.comments(command).single()["text"])
    }

    @Test
    fun anAttachmentOpensFromTheServersStorage() {
        // The file is put in the stub's storage, and the comment's file url holds the same
        // relative path.
        StubServer.db.storeFile("comments/7/plan.pdf", "%PDF-1.4".toByteArray(), "application/pdf")
        StubServer.db.list(StubServer.command(command)!!, "comments") += rec("id" to newId(), "author_id" to 1, "created_at" to now(),
            "text" to "План участка", "file" to rec("title" to "plan.pdf", "url" to "comments/7/plan.pdf", "mime" to "application/pdf"))
        openComments()
        app.waitForText("План участка")
        app.nodes("Вложение")[0].performClick()
        // The app opens the attachment by starting an activity whose intent data is the file's
        // full URL. The test fetches that URL and compares the returned bytes.
        val url = shadowOf(app.compose.activity).nextStartedActivity.data.toString()
        assertEquals("%PDF-1.4", OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.string())
    }
}
