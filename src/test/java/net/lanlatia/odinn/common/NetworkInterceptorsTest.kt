/*
 * Builds the secured Retrofit client exactly as NetworkingModule provides it, points it at a local
 * MockWebServer and inspects the raw requests it sends. The client and the test share one
 * AuthInterceptor instance, so a token a test sets through it is the one the client adds. Each
 * test queues one canned token response per call and then reads the requests back in the order
 * they were made.
 */
package net.lanlatia.odinn.common

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import net.lanlatia.odinn.common.data.AuthInterceptor
import net.lanlatia.odinn.common.data.ApiVersionInterceptor
import net.lanlatia.odinn.common.data.HeadersInterceptor
import net.lanlatia.odinn.common.di.NetworkingModule
import net.lanlatia.odinn.login.data.AuthApi
import net.lanlatia.odinn.login.data.api.model.AuthDataRequest
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The secured client as NetworkingModule builds it: API version path and the session token header. */
@RunWith(RobolectricTestRunner::class)
class NetworkInterceptorsTest {
    private val server = MockWebServer().apply { start() }
    private val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
    private val auth = AuthInterceptor(prefs)

    private fun api(): AuthApi {
        // commit() writes synchronously, so the address is already in preferences when
        // provideSecuredRetrofit receives them.
        prefs.edit().putString("server_address", server.url("/").toString()).commit()
        val module = NetworkingModule()
        val client = module.provideSecuredHttpClient(auth, HeadersInterceptor(), ApiVersionInterceptor(), prefs, module.provideLoggingInterceptor())
        return module.provideAuthApiService(module.provideSecuredRetrofit(client, prefs, module.providesMoshi()))
    }

    private val TOKEN = """{"access_token":"new","token_type":"Bearer"}"""

    @After
    fun stop() = server.shutdown()

    @Test
    fun pathGetsTheVersionOfTheMethodAndV1ByDefault() = runBlocking {
        val api = api()
        // One queued body per call; with an empty queue MockWebServer would block the call instead
        // of answering it.
        repeat(2) { server.enqueue(MockResponse().setBody(TOKEN)) }
        api.getUser()
        api.login(AuthDataRequest("u", "p", null, null))
        // getUser goes to v2 and login falls back to v1; takeRequest returns the requests in the
        // order the calls were made.
        assertEquals("/api/v2/user/", server.takeRequest().path)
        assertEquals("/api/v1/auth/login/", server.takeRequest().path)
    }

    @Test
    fun tokenIsSentExceptOnCallsMarkedNoAuthentication() = runBlocking {
        val api = api()
        auth.setSessionToken("tok")
        repeat(2) { server.enqueue(MockResponse().setBody(TOKEN)) }
        api.getUser()
        api.login(AuthDataRequest("u", "p", null, null))
        assertEquals("Bearer tok", server.takeRequest().getHeader("Authorization"))
        // The login request carries no Authorization header even though a token is set, which is
        // the no-authentication case the test name refers to.
        assertNull(server.takeRequest().getHeader("Authorization"))
        // setSessionToken also persists the token under the AuthToken preference key.
        assertEquals("tok", prefs.getString("AuthToken", null))
    }
}
