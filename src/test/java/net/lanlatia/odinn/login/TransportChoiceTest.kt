/*
 * Builds the real login stack by hand over a stub server and checks which transport a password
 * login takes. The serial, LoRa, network-state and app-state services share one IO scope.
 * AuthRepository gets these services together with the Retrofit API built from NetworkingModule.
 * Each test drives NetworkStateService from outside, either through shadowed connectivity
 * callbacks or through replies pushed into the serial input flow. It then calls loginByLoginPass
 * and checks the returned job, the app stage and the stub server's token table.
 */
package net.lanlatia.odinn.login

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.lanlatia.odinn.common.data.ApiVersionInterceptor
import net.lanlatia.odinn.common.data.AuthInterceptor
import net.lanlatia.odinn.common.data.HeadersInterceptor
import net.lanlatia.odinn.common.di.NetworkingModule
import net.lanlatia.odinn.common.services.AppStages
import net.lanlatia.odinn.common.services.AppStateService
import net.lanlatia.odinn.login.data.AuthRepository
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.lora.services.SerialPortService
import net.lanlatia.odinn.lora.services.SerialResponse
import net.lanlatia.odinn.networkavailability.services.NetworkStateService
import net.lanlatia.odinn.networkavailability.services.NetworkTransport
import net.lanlatia.odinn.notifications.services.NotificationsService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer

/** A login goes over the web when an IP network is up, over LoRa when only LoRa is joined, and nowhere offline. */
@RunWith(RobolectricTestRunner::class)
class TransportChoiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the other work the services
     * run in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val serial = SerialPortService(scope)
    private val lora = LoraService(context, scope, serial, prefs)
    private val network = NetworkStateService(context, scope, lora)
    private val appState = AppStateService(context, scope)
    private val auth: AuthRepository

    init {
        // Starts the stub server and stores the address it returns under "server_address". This
        // happens before the HTTP client and Retrofit are built from the same preferences.
        prefs.edit().putString("server_address", StubServer.start()).commit()
        val module = NetworkingModule()
        val interceptor = AuthInterceptor(prefs)
        // The same AuthInterceptor instance goes into this client and into AuthRepository below.
        val client = module.provideSecuredHttpClient(interceptor, HeadersInterceptor(), ApiVersionInterceptor(), prefs, module.provideLoggingInterceptor())
        val api = module.provideAuthApiService(module.provideSecuredRetrofit(client, prefs, module.providesMoshi()))
        auth = AuthRepository(context, scope, api, interceptor, prefs, appState, network, lora,
            NotificationsService(lora, network, scope, context, prefs))
    }

    /**
     * Stops the stub server after each test; the next test instance's init starts it again.
     */
    @After
    fun stop() = StubServer.stop()

    /**
     * Reads the current stage from AppStateService's state flow at once, without waiting for a
     * change.
     */
    private fun stage() = appState.currentStage.value.current

    @Test
    fun offlineLoginIsCancelledWithoutARequest() = runBlocking {
        // No transport was ever reported, so the job is checked for cancellation without joining
        // it. The stub server must have issued no token.
        val job = auth.loginByLoginPass("worker", "worker123")
        assertTrue(job.isCancelled)
        assertTrue(StubServer.db.tokens.isEmpty())
    }

    @Test
    fun wifiLoginAsksTheServerAndStoresItsToken() = runBlocking {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // Every callback registered with the shadowed ConnectivityManager hears that the active
        // network now has Wi-Fi; this is the only network event in this test.
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, wifi) }
        auth.loginByLoginPass("worker", "worker123").join()
        assertEquals(AppStages.LoggedIn, stage())
        // The token saved under "AuthToken" must be one the stub server issued, and the server
        // maps it to user id "3".
        assertEquals("3", StubServer.db.tokens[prefs.getString("AuthToken", null)])
    }

    @Test
    fun loginWithOnlyLoraJoinedGoesOverLora() = runBlocking {
        // replay = 1 keeps the join reply for a collector that subscribes only after the emit.
        val modem = MutableSharedFlow<SerialResponse>(replay = 1)
        serial.inputFlow = modem
        lora.initLora()
        modem.emit(SerialResponse("mac join otaa", "accepted"))
        // Waits up to five seconds for the transport flow to report Lora before logging in.
        withTimeout(5_000) { network.currentTransportFlow.first { it == NetworkTransport.Lora } }
        val job = auth.loginByLoginPass("worker", "worker123")
        job.join()
        // The job ends normally, but nothing answers the LoRa uplink. The stage therefore stays
        // LoginInProgress and the web server holds no token.
        assertFalse(job.isCancelled)
        assertEquals(AppStages.LoginInProgress, stage())
        assertTrue(StubServer.db.tokens.isEmpty())
    }
}
