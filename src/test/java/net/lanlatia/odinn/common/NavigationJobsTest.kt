/*
 * Checks the app shell end to end under Robolectric: the stub server answers, a TestWatcher
 * prepares the device and the seed, and then the compose rule from StartedApp starts the activity.
 * The RuleChain fixes that order, so the accelerometer and the «Наряды» entity name exist before
 * the first page loads. Each test logs in through app.enter and then does one of three things: it
 * checks preferences written from the server's mobile settings, walks the drawer by swiping from
 * the left edge, or injects an accelerometer reading and polls the stub server's events for the
 * SOS.
 */
package net.lanlatia.odinn.common

import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ApplicationProvider
import net.lanlatia.odinn.testing.StartedApp
import net.lanlatia.odinn.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import stubs.server.StubServer
import stubs.server.asRec

/** The shell around the pages: mobile settings and entity names, the navigation drawer, the shake SOS. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class NavigationJobsTest {
    /**
     * One StartedApp per test instance; its compose rule sits innermost in the chain below, so the
     * activity starts only after the server and the device watcher have run.
     */
    private val app = StartedApp()

    /** Before MainActivity starts: the device has an accelerometer and the server names processes «Наряды». */
    private val device = object : TestWatcher() {
        override fun starting(description: Description) {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            // Added through the shadow of the application's SensorManager before any activity
            // exists, so the shake test's getDefaultSensor lookup has an accelerometer to return.
            shadowOf(context.getSystemService(SensorManager::class.java)!!).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
            // Edits the seed in place. Each !! fails the test at once if the seed lacks the
            // entity_names or PROCESS record, rather than letting the «Наряды» wait time out
            // later.
            StubServer.db.seed["entity_names"].asRec()!!["PROCESS"].asRec()!!["multiple"] = "Наряды"
        }
    }

    /**
     * StubServerRule is outermost, so the server is up both while the watcher edits its seed and
     * while the compose rule launches the activity against it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StubServerRule()).around(device).around(app.compose)

    private fun openFromDrawer(item: String) {
        // Starts 2 px from the left border and drags to x = 600 in root pixels.
        app.compose.onRoot().performTouchInput { swipeRight(startX = 2f, endX = 600f) }
        app.compose.waitForIdle()
        // Takes the first node with this text; the waitForIdle above lets the opened drawer's
        // items be composed before the lookup.
        app.nodes(item)[0].performClick()
    }

    @Test
    fun entityNamesAndMobileSettingsFromTheServerDriveThePages() {
        app.enter("admin", "admin123")
        app.waitForText("Наряды")
        // Each default is the opposite of the expected value, so an absent key fails the
        // assertion: both keys must have been written from the server's mobile settings.
        assertFalse(app.prefs.getBoolean("lora_settings", true))
        assertTrue(app.prefs.getBoolean("server_settings", false))
    }

    @Test
    fun drawerMovesBetweenTheLists() {
        app.enter("admin", "admin123")
        openFromDrawer("Пользователи")
        app.waitForText("Имя: Кузнецов Алексей Игоревич")
        openFromDrawer("Бригады")
        app.waitForText("Бригада №1")
        openFromDrawer("Объекты")
        app.waitForText("Станок ФС-85")
        openFromDrawer("Уведомления")
        app.waitForText("Notifications")
        openFromDrawer("Процессы")
        app.waitForText("Техническое обслуживание станка")
    }

    @Test
    fun shakeSendsTheSosEvent() {
        app.enter("worker", "worker123")
        // A page made again, e.g. on rotation, listens once: the old one's listener is gone.
        val listening = shadowOf(app.compose.activity.getSystemService(SensorManager::class.java)!!).listeners.size
        // Recreate destroys the activity and builds a new one, as a rotation would; the count
        // taken just before is the baseline for the check that follows.
        app.compose.activityRule.scenario.recreate()
        val sensorManager = app.compose.activity.getSystemService(SensorManager::class.java)!!
        // Equal counts mean the old activity unregistered its listener; a listener left behind
        // would make the count grow by one.
        assertEquals(listening, shadowOf(sensorManager).listeners.size)
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // A jolt of about 45 m/s² against the resting 9.8.
        app.compose.runOnUiThread {
            // The reading is (45, 0, 0), so its magnitude is 45 m/s², well above gravity; the
            // shadow delivers it on the UI thread to every registered listener.
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(45f, 0f, 0f)).build())
        }
        val worker = StubServer.user("worker")!!["id"]
        // The code is compared with 3L because the map value is a boxed Any?, and an Int 3 would
        // not equal a Long 3. Polls for up to 10 s until a record with that code and the worker's
        // id appears.
        app.compose.waitUntil(10_000) { StubServer.events().any { it["code"] == 3L && it["user_id"] == worker } }
    }
}
