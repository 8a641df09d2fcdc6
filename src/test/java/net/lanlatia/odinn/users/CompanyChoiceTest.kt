/*
 * Tests the company choice in UserService with no UI, on the production networking stack against
 * StubServer. The constructor starts the server and stores its address in prefs. It seeds a second
 * company, gives the worker both, and maps token "t" to user id 3. It then reports Wi-Fi to every
 * registered network callback. Each test calls setCurrentUser and waits on the companiesChooser or
 * currentUser flow; the server is stopped after each test.
 */
package net.lanlatia.odinn.users

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.lanlatia.odinn.common.data.ApiVersionInterceptor
import net.lanlatia.odinn.common.data.AuthInterceptor
import net.lanlatia.odinn.common.data.HeadersInterceptor
import net.lanlatia.odinn.common.di.NetworkingModule
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.lora.services.SerialPortService
import net.lanlatia.odinn.networkavailability.services.NetworkStateService
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.users.data.remote.UsersApi
import net.lanlatia.odinn.users.services.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer

/** After login the user's company is set: offered for choice, or picked by the preferred id or name. */
@RunWith(RobolectricTestRunner::class)
class CompanyChoiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * SupervisorJob keeps one failing child from cancelling the services' scope; IO keeps their
     * work off the runBlocking thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val second = "c0000000-0000-4000-8000-000000000002"
    private val users: UserService

    init {
        // commit writes synchronously, so the server address is in prefs before the client and
        // Retrofit below are built with them.
        prefs.edit().putString("server_address", StubServer.start()).commit()
        StubServer.db.put("companies", mutableMapOf("id" to second, "name" to "АО «Литейный цех»", "created_at" to "2025-01-15T08:00:00.000000Z"))
        StubServer.user("worker")!!["company_ids"] = mutableListOf<Any?>("c0000000-0000-4000-8000-000000000001", second)
        // The same token is set on the AuthInterceptor below, so requests run as user 3, the
        // worker whose companies the tests check.
        StubServer.db.tokens["t"] = "3"
        val module = NetworkingModule()
        val auth = AuthInterceptor(prefs).apply { setSessionToken("t") }
        val client = module.provideSecuredHttpClient(auth, HeadersInterceptor(), ApiVersionInterceptor(), prefs, module.provideLoggingInterceptor())
        val api = module.provideSecuredRetrofit(client, prefs, module.providesMoshi()).create(UsersApi::class.java)
        // Services are wired by hand in dependency order: lora, then network state, then
        // notifications and users.
        val lora = LoraService(context, scope, SerialPortService(scope), prefs)
        val network = NetworkStateService(context, scope, lora)
        users = UserService(api, scope, NotificationsService(lora, network, scope, context, prefs), prefs, network, lora)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // Runs after the services are built, so the callbacks they registered see a Wi-Fi network.
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, wifi) }
    }

    @After
    fun stop() = StubServer.stop()

    @Test
    fun severalCompaniesAreOfferedAndTheChosenOneIsSet() = runBlocking {
        users.setCurrentUser()
        // Waits up to 10 s for the first non-null offer; both of the worker's companies must be in
        // it.
        val offered = withTimeout(10_000) { users.companiesChooser.first { it != null } }!!
        assertEquals(2, offered.size)
        users.companyChosen(UUID.fromString(second))
        // A choice clears the offer and is then stored both on the server and in
        // CURRENT_COMPANY_ID.
        assertNull(users.companiesChooser.value)
        assertEquals(second, StubServer.user("worker")!!["current_company_id"])
        assertEquals(second, prefs.getString("CURRENT_COMPANY_ID", null))
    }

    @Test
    fun withoutForcedChoiceThePreferredCompanyIsSet() = runBlocking {
        // Forced choice is off and the preferred name has extra spaces around it, which the test
        // expects to be ignored.
        prefs.edit().putBoolean("user_force_company_choosing", false)
            .putString("user_force_company_preferred", " АО «Литейный цех» ").commit()
        users.setCurrentUser()
        // Succeeds only once the current user reports the second company, with no offer made.
        withTimeout(10_000) { users.currentUser.first { it?.currentCompanyID == UUID.fromString(second) } }
        assertEquals(second, StubServer.user("worker")!!["current_company_id"])
        assertNull(users.companiesChooser.value)
    }

    @Test
    fun thePreferredCompanyIsAlsoFoundByItsId() = runBlocking {
        // Here the preferred value is the company's id, not its name.
        prefs.edit().putBoolean("user_force_company_choosing", false)
            .putString("user_force_company_preferred", second).commit()
        users.setCurrentUser()
        withTimeout(10_000) { users.currentUser.first { it?.currentCompanyID == UUID.fromString(second) } }
        assertEquals(second, StubServer.user("worker")!!["current_company_id"])
    }
}
