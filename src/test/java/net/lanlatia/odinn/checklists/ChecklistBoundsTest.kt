/*
 * Builds a real ChecklistViewModel and feeds it float values to check how it judges them. The view
 * model gets an in-memory Room database, a Retrofit API on a MockWebServer and a dynamic-proxy
 * repository that serves one parsed checklist. The checklist has a single float variant with
 * bounds 0 to 20 and a norm band of 5 to 10. Each value is saved through saveValue, and the test
 * polls until the only checklist item shows the expected error. Every service shares one IO
 * coroutine scope, which stop() cancels before the database and server are closed.
 */
package net.lanlatia.odinn.checklists

import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import net.lanlatia.odinn.checklists.data.model.ApiChecklist
import net.lanlatia.odinn.checklists.data.model.ChecklistVariantErrors
import net.lanlatia.odinn.checklists.data.model.VariantType
import net.lanlatia.odinn.checklists.viewmodels.ChecklistViewModel
import net.lanlatia.odinn.commands.data.CommandsApi
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.common.data.LocalDatabase
import net.lanlatia.odinn.common.data.getMoshi
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.lora.services.SerialPortService
import net.lanlatia.odinn.networkavailability.services.NetworkStateService
import net.lanlatia.odinn.notifications.services.NotificationsService
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** A numeric checklist value is in norm, out of norm, or, past min/max (max itself excluded), out of bounds. */
@RunWith(RobolectricTestRunner::class)
class ChecklistBoundsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * allowMainThreadQueries stops Room from throwing when a query runs on the main looper, which
     * waitFor keeps idling.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, LocalDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Every request, whatever its path, gets a 200 response whose body is an empty JSON object, so
     * API calls made by the view model do not fail.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("{}")
        }
        // The server must be started here, before server.url() is called to build the Retrofit
        // base URL.
        start()
    }

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel its siblings in this scope,
     * which the services and the view model all share.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun stop() {
        // The scope is cancelled first so that no coroutine still running on it reaches the
        // database after close().
        scope.cancel()
        db.close()
        server.shutdown()
    }

    /**
     * Polls for up to 10 s. Each round idles the Robolectric main looper so that posted
     * main-thread work runs, then sleeps 20 ms so that IO-dispatcher coroutines can progress. When
     * time runs out, check throws IllegalStateException("timed out").
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun floatValueIsJudgedByNormThenByBounds() {
        val variant = UUID.randomUUID()
        // Parsed with the app's own Moshi so that the model matches what the API layer produces:
        // min 0.0, max 20.0, ok_from 5.0, ok_to 10.0.
        val checklist = getMoshi().adapter(ApiChecklist::class.java).fromJson(
            """{"id":"${UUID.randomUUID()}","notes":null,"template":{"id":"${UUID.randomUUID()}","name":"Осмотр",
            "is_full_required":false,"variants":[{"id":"$variant","type":"float","ok_type":"range",
            "constraints":{"min":0.0,"max":20.0,"ok_from":5.0,"ok_to":10.0}}]}}"""
        )!!
        // A MutableStateFlow gives the view model a live flow that already holds the checklist
        // when it subscribes.
        val checklistFlow = MutableStateFlow<ApiChecklist?>(checklist)
        // The proxy implements CommandsRepository at runtime: getChecklist returns the flow and
        // every other method returns null.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CommandsRepository::class.java)) { _, m, _ ->
            if (m.name == "getChecklist") checklistFlow else null
        } as CommandsRepository
        val api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(MoshiConverterFactory.create(getMoshi())).build()
            .create(CommandsApi::class.java)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val lora = LoraService(context, scope, SerialPortService(scope), prefs)
        val notifications = NotificationsService(lora, NetworkStateService(context, scope, lora), scope, context, prefs)
        val vm = ChecklistViewModel(api, repository, notifications, db.checklistsDao(), scope)
        // Items exist only once the view model has collected the checklist from the repository
        // flow, so values are saved only after this point.
        waitFor { vm.checklistItems.value.isNotEmpty() }

        // The bounds are traced as follows. 15 is inside 0..20 but outside 5..10, so it is
        // OutOfNorm. 20 equals max, which is excluded, so it is OutOfBounds. 7.5 lies in the band,
        // so it is NoError. -1 is below min, so it is OutOfBounds. Each expected error differs
        // from the one before it, so every wait can only pass once the new value has been judged.
        mapOf(
            "15" to ChecklistVariantErrors.OutOfNorm,
            "20" to ChecklistVariantErrors.OutOfBounds,
            "7.5" to ChecklistVariantErrors.NoError,
            "-1" to ChecklistVariantErrors.OutOfBounds,
        ).forEach { (value, expected) ->
            vm.saveValue(variant, value, VariantType.Float)
            // single() also asserts that the checklist still has exactly one item.
            waitFor { vm.checklistItems.value.single().error == expected }
        }
    }
}
