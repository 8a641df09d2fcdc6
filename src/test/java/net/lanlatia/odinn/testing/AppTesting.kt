package net.lanlatia.odinn.testing

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.internal.DoubleCheck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import net.lanlatia.odinn.App
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.common.presentation.activities.MainActivity
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer
import timber.log.Timber

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/**
 * Starts the stand-in backend and stores its address before MainActivity starts; stops it afterwards. The app's
 * command state object and FileProvider's cache of file roots outlive an earlier test's app (and its files
 * directories) in this JVM, so both are cleared first. Afterwards the finished app is stopped ([stopApp]).
 */
class StubServerRule : ExternalResource() {
    override fun before() {
        LocalCommandState.resetCommands()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val base = StubServer.start()
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putString("server_address", base).commit()
    }

    override fun after() {
        stopApp()
        StubServer.stop()
    }
}

/**
 * Cancels the coroutine scopes of the finished test's app singletons and uproots Timber's trees: the app of one test
 * would otherwise poll on into the next test's app in this JVM, through state that outlives it (LocalCommandState).
 */
fun stopApp() {
    val component = (ApplicationProvider.getApplicationContext<Application>() as GeneratedComponentManagerHolder).generatedComponent()
    component.javaClass.declaredFields.forEach { field ->
        val provider = field.apply { isAccessible = true }.get(component) as? DoubleCheck<*> ?: return@forEach
        val instance = DoubleCheck::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(provider) ?: return@forEach
        generateSequence<Class<*>>(instance.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .filter { CoroutineScope::class.java.isAssignableFrom(it.type) || Job::class.java.isAssignableFrom(it.type) }
            .forEach { scope ->
                when (val value = runCatching { scope.apply { isAccessible = true }.get(instance) }.getOrNull()) {
                    is CoroutineScope -> value.cancel()
                    is Job -> value.cancel()
                }
            }
    }
    Timber.uprootAll()
}

/** The company is not asked for again at each login. */
fun keepCompanyChoice() {
    PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        .edit().putBoolean("user_force_company_choosing", false).commit()
}

/** A test WorkManager with the app's worker factory, which uploads comments and files. */
fun useTestWorkManager() {
    val context = ApplicationProvider.getApplicationContext<App>()
    WorkManagerTestInitHelper.initializeTestWorkManager(
        context, Configuration.Builder().setWorkerFactory(context.workerFactory).setExecutor(SynchronousExecutor()).build(),
    )
}

/** Bluetooth is on and the app may scan and connect. */
fun enableBluetooth() {
    val context = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    shadowOf(context.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
}

/**
 * The app against the stand-in backend: use as `@get:Rule val rules = app.rules` with `val app = StartedApp()`.
 * [beforeLaunch] runs for each test once the stand-in has started and before MainActivity starts.
 */
class StartedApp(private val beforeLaunch: (Description) -> Unit = {}) {
    val compose: AppRule = createAndroidComposeRule<MainActivity>()
    val rules: RuleChain = RuleChain.outerRule(StubServerRule())
        .around(object : TestWatcher() { override fun starting(description: Description) = beforeLaunch(description) })
        .around(compose)
    val prefs get() = PreferenceManager.getDefaultSharedPreferences(compose.activity)

    fun nodes(text: String, substring: Boolean = false): SemanticsNodeInteractionCollection =
        compose.onAllNodes(hasText(text, substring = substring))

    fun waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 30_000) =
        waitOrShowScreen(timeoutMillis) { nodes(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /** Clicks the first enabled node with the text, once there is one (some buttons show disabled until their data comes). */
    fun click(text: String) {
        val enabled = hasText(text) and isEnabled()
        waitOrShowScreen(30_000) { compose.onAllNodes(enabled).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(enabled)[0].performClick()
    }

    /**
     * Swipes the list card left until its [action] is on screen and clicks that one: each card composes its actions
     * page beside it, out of view, so other cards' actions with the same text are in the tree too.
     */
    fun swipeToAction(card: String, action: String) {
        waitForText(card)
        val width = compose.activity.window.decorView.width
        // Bounds in root are clipped: an action out of its card's view has none left.
        val shown = { nodes(action).fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.width > 0f && it.boundsInRoot.left >= 0f && it.boundsInRoot.right <= width } }
        for (attempt in 1..3) {
            if (shown() < 0) nodes(card)[0].performTouchInput { swipeLeft() }
            if (runCatching { compose.waitUntil(10_000) { shown() >= 0 } }.isSuccess) break
        }
        // A click while the card still slides would only stop it.
        compose.waitForIdle()
        if (shown() < 0) throw AssertionError("$action not shown: ${screenTexts()}")
        nodes(action)[shown()].performClick()
    }

    /** Every text and content description on the screen, in tree order. */
    fun screenTexts(): List<String> = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node ->
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
                node.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }
        }.filter { it.isNotBlank() }

    /** The device's Wi-Fi comes up: Robolectric's connectivity shadow calls the app's network callbacks. */
    fun networkUp() {
        val connectivity = compose.activity.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        compose.runOnUiThread {
            shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, wifi) }
        }
    }

    /** Brings the network up, waits for the login page, switches to the password form and signs in. */
    fun logIn(login: String, password: String) {
        networkUp()
        waitForText("Вход по QR-коду")
        // The arrows beside the QR button switch to the password form.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasText("Вход по QR-коду").not())[0]
            .performClick()
        compose.onNodeWithText("Логин").performTextInput(login)
        compose.onNodeWithText("Пароль").performTextInput(password)
        compose.onNodeWithText("Войти").performClick()
    }

    /**
     * Signs in with a password and passes the briefing: picks the company when asked, waits for the template and
     * zone sync, then continues to the first working page (command page for a worker, process list otherwise).
     * The seeded app update is removed first, so that the briefing shows instead of the updater.
     */
    fun enter(login: String, password: String, company: String = "ООО «Механический завод»") {
        StubServer.db.table("releases").clear()
        logIn(login, password)
        // The company chooser may open before or after the briefing shows; continue once the sync is over.
        var continued = false
        waitOrShowScreen(90_000) {
            val choosing = nodes("Выберите компанию").fetchSemanticsNodes().isNotEmpty()
            if (choosing) runCatching { nodes(company)[0].performClick() }
            else if (nodes("Идёт обновление данных…").fetchSemanticsNodes().isEmpty() && nodes("ПРОДОЛЖИТЬ").fetchSemanticsNodes().isNotEmpty())
                continued = runCatching { nodes("ПРОДОЛЖИТЬ")[0].performClick() }.isSuccess || continued
            continued && !choosing && nodes("Инструктаж").fetchSemanticsNodes().isEmpty()
        }
    }

    /** Waits for the condition; a timeout names the texts on the screen. */
    private fun waitOrShowScreen(timeoutMillis: Long, condition: () -> Boolean) = try {
        compose.waitUntil(timeoutMillis, condition)
    } catch (e: ComposeTimeoutException) {
        throw AssertionError("Still waiting on ${screenTexts()}", e)
    }
}
