/*
 * Drives ZonesRepositoryImpl against the stub server and an in-memory Room database, with no
 * StartedApp. The test therefore starts the server itself, builds the networking stack from
 * NetworkingModule with a session token, and stops the server in stop. Zones are read by polling
 * getZonesBySpaceId until the sync has stored them. The test then checks the duties and labels, a
 * later refresh that picks up a renamed zone, and a refresh made with the server stopped.
 */
package net.lanlatia.odinn.positioning

import androidx.preference.PreferenceManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import java.util.UUID
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.lanlatia.odinn.common.data.ApiVersionInterceptor
import net.lanlatia.odinn.common.data.AuthInterceptor
import net.lanlatia.odinn.common.data.HeadersInterceptor
import net.lanlatia.odinn.common.data.LocalDatabase
import net.lanlatia.odinn.common.di.NetworkingModule
import net.lanlatia.odinn.positioning.data.ApiZonesMapper
import net.lanlatia.odinn.positioning.data.LocalDbZonesMapper
import net.lanlatia.odinn.positioning.data.PositioningApi
import net.lanlatia.odinn.positioning.data.ZonesRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** Zones synced from the server carry the duties allowed and denied in them, and the label shown for the zone. */
@RunWith(RobolectricTestRunner::class)
class ZoneCheckTest {
    /**
     * In memory, so each test starts from an empty database. Main-thread queries are allowed
     * because the test body runs under runBlocking.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), LocalDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun stop() {
        db.close()
        StubServer.stop()
    }

    @Test
    fun zoneAllowingADutyIsPermittedAndZoneDenyingOneIsForbidden() = runBlocking {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        // The server address is stored before the client and Retrofit are built, since both are
        // given prefs.
        prefs.edit().putString("server_address", StubServer.start()).commit()
        val module = NetworkingModule()
        // The stub maps token "t" to user 3, and the interceptor sends it.
        StubServer.db.tokens["t"] = "3"
        val auth = AuthInterceptor(prefs).apply { setSessionToken("t") }
        val client = module.provideSecuredHttpClient(auth, HeadersInterceptor(), ApiVersionInterceptor(), prefs, module.provideLoggingInterceptor())
        val api = module.provideSecuredRetrofit(client, prefs, module.providesMoshi()).create(PositioningApi::class.java)
        val repo = ZonesRepositoryImpl(api, db.zonesDao(), MainScope(), ApiZonesMapper(), LocalDbZonesMapper())

        // The loop below polls, so nothing relies on getZones having stored zones by the time it
        // returns.
        repo.getZones()
        val space = "5a000000-0000-4000-8000-000000000001"
        val zones = withTimeout(10_000) {
            var z = repo.getZonesBySpaceId(space)
            // Waits for at least two zones, each with some allowed or denied duty.
            while (z.size < 2 || z.any { it.allowedDuties.orEmpty().isEmpty() && it.deniedDuties.orEmpty().isEmpty() }) {
                delay(100); z = repo.getZonesBySpaceId(space)
            }
            z.associateBy { it.id }
        }
        val assembly = zones.getValue(UUID.fromString("2a000000-0000-4000-8000-000000000001"))
        assertEquals(listOf(UUID.fromString("d0000000-0000-4000-8000-000000000001")), assembly.allowedDuties!!.map { it.id })
        assertEquals("Разрешено", assembly.constraintText)
        val store = zones.getValue(UUID.fromString("2a000000-0000-4000-8000-000000000002"))
        assertEquals(listOf(UUID.fromString("d0000000-0000-4000-8000-000000000002")), store.deniedDuties!!.map { it.id })
        assertEquals(emptyList<Any>(), store.allowedDuties)
        assertEquals("Запрещено", store.constraintText)

        // The next refresh stores a zone changed on the server; one that fails keeps the duties.
        synchronized(StubServer.lock) { StubServer.db.need("zones", store.id)["name"] = "Склад 2" }
        repo.getZones()
        withTimeout(10_000) { while (repo.getZonesBySpaceId(space).none { it.name == "Склад 2" }) delay(100) }
        // Stopping the server makes the next refresh fail. After 1 s the store zone must still
        // carry its label "Запрещено".
        StubServer.stop()
        repo.getZones()
        delay(1_000)
        assertEquals("Запрещено", repo.getZonesBySpaceId(space).single { it.id == store.id }.constraintText)
    }
}
