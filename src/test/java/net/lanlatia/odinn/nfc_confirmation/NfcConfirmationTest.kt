/*
 * Robolectric tests of a worker's NFC confirmation page. StartedApp is built with NFC hardware and
 * the NFC system feature reported, and the stub server's commands are edited so that the target
 * command is the worker's only open one and is started. Mock tags are then dispatched through the
 * NfcAdapter shadow. openNfcPage must come before tap: with NFC on, it waits until the shadow
 * reports reader mode, the state the dispatched tags are meant to meet. Each test ends by reading
 * the command's status and confirmation results back from StubServer, or by watching the NFC
 * prompt go away.
 */
package net.lanlatia.odinn.nfc_confirmation

import android.app.Application
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import net.lanlatia.odinn.testing.StartedApp
import net.lanlatia.odinn.testing.keepCompanyChoice
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.server.StubServer
import stubs.server.asList
import stubs.server.asRec

/** The worker's current command asks for the NFC tag 04a224b2c35e80 (seed); tags are read through the NFC shadow. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class NfcConfirmationTest {
    /** The device has NFC; the company is not asked for again at each login. */
    private val app = StartedApp {
        keepCompanyChoice()
        ShadowNfcAdapter.setNfcHardwareExists(true)
        // The hardware flag and the package manager feature are set separately: the first is held
        // by the adapter shadow, the second answers PackageManager system feature queries.
        shadowOf(ApplicationProvider.getApplicationContext<Application>().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    }
    private val command = "ee000000-0000-4000-8000-000000000013"

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * A getter, so each use takes the shadow of the default adapter as it is at that moment, not
     * one captured when the test object was built.
     */
    private val adapter get() = shadowOf(NfcAdapter.getDefaultAdapter(ApplicationProvider.getApplicationContext()))

    /** The NFC command is the worker's only open one; its page opens the NFC confirmation. */
    private fun openNfcPage(nfcOn: Boolean) {
        adapter.setEnabled(nfcOn)
        // Closes every other command of user 3. Comparing through toString matches the id whatever
        // numeric type the record holds.
        for (c in StubServer.commands()) if (c["user_id"].toString() == "3" && c["id"] != command) c["status"] = "closed"
        StubServer.command(command)!!["status"] = "started"
        app.enter("worker", "worker123")
        app.click("СКАНИРОВАТЬ NFC МЕТКУ")
        app.waitForText("Поднесите тыльную сторону телефона к NFC метке")
        // Only waited for with NFC on, for up to 5 s. With NFC off, the caller expects the enable
        // prompt instead.
        if (nfcOn) app.compose.waitUntil(5_000) { app.compose.waitForIdle(); adapter.isInReaderMode }
    }

    private fun tap(vararg id: Int) {
        // Builds a Tag through the hidden static createMockTag by reflection. The id bytes come
        // from the ints, each cut by toByte, so 0xA2 becomes -94. There are no tech lists and no
        // extras, and the last argument is 0.
        val tag = ReflectionHelpers.callStaticMethod<Tag>(Tag::class.java, "createMockTag",
            ClassParameter.from(ByteArray::class.java, ByteArray(id.size) { id[it].toByte() }),
            ClassParameter.from(IntArray::class.java, IntArray(0)),
            ClassParameter.from(Array<Bundle>::class.java, arrayOf<Bundle>()),
            ClassParameter.from(Long::class.javaPrimitiveType, 0L))
        // Dispatched on the UI thread, where the shadow calls back into the reader.
        app.compose.runOnUiThread { adapter.dispatchTagDiscovered(tag) }
    }

    @Test
    fun aWrongTagShowsItsDialogAndTheRightTagConfirmsTheCommand() {
        openNfcPage(nfcOn = true)
        // Differs from the seeded tag only in its last byte (0x81 against 0x80), so it must be
        // refused.
        tap(0x04, 0xA2, 0x24, 0xB2, 0xC3, 0x5E, 0x81)
        app.waitForText("Wrong card")
        // Dismisses the wrong-card dialog. The wait below makes sure it is gone before the right
        // tag is tapped.
        app.nodes("Scan")[0].performClick()
        app.compose.waitUntil(5_000) { app.nodes("Wrong card").fetchSemanticsNodes().isEmpty() }
        tap(0x04, 0xA2, 0x24, 0xB2, 0xC3, 0x5E, 0x80)
        // Up to 15 s, with waitForIdle each round, because the closing goes through the stub
        // server.
        app.compose.waitUntil(15_000) { app.compose.waitForIdle(); StubServer.command(command)!!["status"] == "closed" }
        // The tag read is sent as the result of the command's single confirmation.
        assertTrue(StubServer.command(command)!!["confirmation"].asRec()!!["results"].asList().any { "04a224b2c35e80" in it.asRec()!!["data"].toString() })
        app.waitForText("Нет текущих заданий")
    }

    @Test
    fun withNfcOffTheUserIsAskedToEnableIt() {
        openNfcPage(nfcOn = false)
        app.waitForText("NFC Tag Required")
        // NFC is enabled before Retry is pressed, so the retry finds it on and the prompt is
        // expected to close.
        adapter.setEnabled(true)
        app.nodes("Retry")[0].performClick()
        app.compose.waitUntil(5_000) { app.nodes("NFC Tag Required").fetchSemanticsNodes().isEmpty() }
    }
}
