/*
 * Flows that follow login, driven through StartedApp in Compose. Each test edits StubServer's data
 * before logging in, then checks the UI together with the server and preference state.
 */
package net.lanlatia.odinn.updater

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performClick
import java.io.File
import net.lanlatia.odinn.BuildConfig
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer
import stubs.server.asList
import stubs.server.rec

/** After the login: company choice, app update, safety briefing and the guidelines overlay. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class BriefingJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun userOfTwoCompaniesChoosesOne() {
        val second = "c0000000-0000-4000-8000-000000000002"
        StubServer.db.put("companies", rec("id" to second, "name" to "АО «Литейный цех»", "created_at" to "2025-01-15T08:00:00.000000Z"))
        // Adding the new company to master's list makes login offer a choice, and the company
        // argument picks it.
        StubServer.user("master")!!["company_ids"] = StubServer.user("master")!!["company_ids"].asList() + second
        app.enter("master", "master123", company = "АО «Литейный цех»")
        // The choice must be stored both on the server and in the local CURRENT_COMPANY_ID
        // preference.
        assertEquals(second, StubServer.user("master")!!["current_company_id"])
        assertEquals(second, app.prefs.getString("CURRENT_COMPANY_ID", null))
    }

    @Test
    fun continueSendsTheEventAndOpensTheCommandPageForAWorker() {
        app.enter("worker", "worker123")
        app.waitForText("НАЧАТЬ")
        val worker = StubServer.user("worker")!!["id"]
        // An event with code 2 for this worker must have reached the server.
        assertTrue(StubServer.events().any { it["code"] == 2L && it["user_id"] == worker })
    }

    @Test
    fun continueOpensTheProcessListForAnAdmin() {
        app.enter("admin", "admin123")
        app.waitForText("Техническое обслуживание станка")
        // An admin lands on the process list without the worker's start button.
        assertTrue(app.nodes("НАЧАТЬ").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun newerReleaseIsDownloadedAndOfferedToTheInstaller() {
        // logIn stops at the company choice, so the company is picked by hand below and the update
        // screen is reached.
        app.logIn("admin", "admin123")
        app.waitForText("Выберите компанию")
        app.nodes("ООО «Механический завод»")[0].performClick()
        app.waitForText("Версия: 2.0.0")
        // A download that fails, here on a file missing from the server, enables the button again.
        val file = synchronized(StubServer.lock) { StubServer.db.files.remove("releases/app-beta-200.apk")!! }
        // The network snackbar may lie over the bottom button.
        app.nodes("СКАЧАТЬ ОБНОВЛЕНИЕ")[0].performSemanticsAction(SemanticsActions.OnClick)
        app.compose.waitForIdle()
        // The button counts only once it is enabled again after the failed download.
        app.compose.waitUntil(10_000) {
            app.compose.waitForIdle()
            app.compose.onAllNodes(hasText("СКАЧАТЬ ОБНОВЛЕНИЕ") and isEnabled()).fetchSemanticsNodes().isNotEmpty()
        }
        // Restored before the second click, so this download succeeds.
        synchronized(StubServer.lock) { StubServer.db.files["releases/app-beta-200.apk"] = file }
        app.nodes("СКАЧАТЬ ОБНОВЛЕНИЕ")[0].performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText("УСТАНОВИТЬ ОБНОВЛЕНИЕ")
        val apk = File(app.compose.activity.getExternalFilesDir(null), "update.apk")
        // The saved update.apk must match the served file byte for byte.
        assertArrayEquals(StubServer.file("releases/app-beta-200.apk"), apk.readBytes())
        app.nodes("УСТАНОВИТЬ ОБНОВЛЕНИЕ")[0].performSemanticsAction(SemanticsActions.OnClick)
        // Installing starts an ACTION_VIEW activity with the APK MIME type.
        val install = shadowOf(app.compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun releaseNotNewerThanTheAppShowsTheBriefing() {
        // The release build equals the app's own version code, so it is not newer and the briefing
        // follows without an update button.
        StubServer.db.table("releases").values.single()["build"] = BuildConfig.VERSION_CODE.toLong()
        app.logIn("admin", "admin123")
        app.waitForText("Выберите компанию")
        app.nodes("ООО «Механический завод»")[0].performClick()
        app.waitForText("ПРОДОЛЖИТЬ")
        assertTrue(app.nodes("СКАЧАТЬ ОБНОВЛЕНИЕ").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun companyGuidelinesAreShownAndAccepted() {
        val guideline = StubServer.db.table("guidelines").values.single()
        guideline["object_type"] = "company"
        // Ties the only guideline to the admin's current company, so it is shown after login.
        guideline["object_id"] = StubServer.user("admin")!!["current_company_id"]
        app.enter("admin", "admin123")
        app.waitForText("С ИНСТРУКТАЖЕМ ОЗНАКОМЛЕН")
        assertTrue(app.nodes("Общие требования").fetchSemanticsNodes().isNotEmpty())
        app.nodes("С ИНСТРУКТАЖЕМ ОЗНАКОМЛЕН")[0].performClick()
        app.compose.waitUntil(10_000) { app.nodes("С ИНСТРУКТАЖЕМ ОЗНАКОМЛЕН").fetchSemanticsNodes().isEmpty() }
        // Accepting records exactly this guideline's id for the admin.
        assertEquals(listOf(guideline["id"]), StubServer.user("admin")!!["accepted_guidelines"])
    }
}
