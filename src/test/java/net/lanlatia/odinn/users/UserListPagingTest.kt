/*
 * Drives the user list view model against the stub server, through the app's own secured HTTP
 * client and Retrofit setup, and checks that a second page is appended after the first. The
 * preferences must hold the server address, and the stub's token table must know the session
 * token, before the client and view model are built. The view model starts loading without being
 * asked, and the first wait relies on that.
 */
package net.lanlatia.odinn.users

import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.lanlatia.odinn.common.data.ApiVersionInterceptor
import net.lanlatia.odinn.common.data.AuthInterceptor
import net.lanlatia.odinn.common.data.HeadersInterceptor
import net.lanlatia.odinn.common.di.NetworkingModule
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.lora.services.SerialPortService
import net.lanlatia.odinn.networkavailability.services.NetworkStateService
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.users.data.remote.UsersApi
import net.lanlatia.odinn.users.data.repository.UserRepositoryImpl
import net.lanlatia.odinn.users.presentation.list.UserListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The users list loads the workload page by page: more pages are appended until the last one. */
@RunWith(RobolectricTestRunner::class)
class UserListPagingTest {
    /**
     * Runs after each test, even a failed one, so the server started inside the test does not stay
     * running.
     */
    @After
    fun stop() = StubServer.stop()

    /**
     * Polls the condition every 20 ms for up to 10 s, and fails with "timed out" after that.
     * Between polls it runs the tasks waiting on Robolectric's main looper, so work posted to the
     * main thread, such as state updates, gets done.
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
    fun nextPagesAreAppendedUntilTheLast() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // commit() writes synchronously, so the address is stored before these preferences are
        // handed to the client and Retrofit below.
        prefs.edit().putString("server_address", StubServer.start()).commit()
        // Adds ten executor users with ids 100 to 109 to whatever the stub database already holds.
        repeat(10) { i -> StubServer.db.put("users", mutableMapOf("id" to 100 + i, "username" to "w$i", "name" to "Рабочий $i",
            "role" to "executor", "status" to "active", "company_ids" to mutableListOf<Any?>(), "duty_ids" to mutableListOf<Any?>())) }
        // Registers the session token "t" with the stub server; the interceptor below sends this
        // same token.
        StubServer.db.tokens["t"] = "2"
        val module = NetworkingModule()
        val auth = AuthInterceptor(prefs).apply { setSessionToken("t") }
        val client = module.provideSecuredHttpClient(auth, HeadersInterceptor(), ApiVersionInterceptor(), prefs, module.provideLoggingInterceptor())
        val api = module.provideSecuredRetrofit(client, prefs, module.providesMoshi()).create(UsersApi::class.java)
        // SupervisorJob keeps one failed child coroutine from cancelling the services' other work
        // on this scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val lora = LoraService(context, scope, SerialPortService(scope), prefs)
        val vm = UserListViewModel(UserRepositoryImpl(api), NotificationsService(lora, NetworkStateService(context, scope, lora), scope, context, prefs))

        // The first page holds 10 users and is not marked last, so loadMore still has something to
        // fetch.
        waitFor { !vm.state.isLoading }
        assertEquals(10, vm.state.users.size)
        assertFalse(vm.state.isLastPage)
        vm.loadMore()
        waitFor { !vm.state.isLoadingMore }
        // Counting distinct ids shows that page 2 added 2 new users rather than repeating page 1.
        // That gives 12 users over 2 pages, with the second page marked last.
        assertEquals(12, vm.state.users.map { it.id }.distinct().size)
        assertEquals(2, vm.state.currentPage)
        assertTrue(vm.state.isLastPage)
    }
}
