/*
 * TemplatesRepositoryImpl is built by hand from NetworkingModule's client and Retrofit, pointed at
 * the stub server, on an in-memory Room database. Its getTemplatesToUpdate result is checked
 * against the server's tables and the locally stored standard comments. Each test first calls
 * repository(), which starts the stub server. @After closes the database and stops the server.
 */
package net.lanlatia.odinn.templates

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import java.util.UUID
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import net.lanlatia.odinn.common.data.ApiVersionInterceptor
import net.lanlatia.odinn.common.data.AuthInterceptor
import net.lanlatia.odinn.common.data.HeadersInterceptor
import net.lanlatia.odinn.common.data.LocalDatabase
import net.lanlatia.odinn.common.di.NetworkingModule
import net.lanlatia.odinn.positioning.data.ApiZonesMapper
import net.lanlatia.odinn.positioning.data.LocalDbZonesMapper
import net.lanlatia.odinn.positioning.data.PositioningApi
import net.lanlatia.odinn.positioning.data.ZonesRepositoryImpl
import net.lanlatia.odinn.templates.data.TemplatesRepositoryImpl
import net.lanlatia.odinn.templates.data.TemplatingApi
import net.lanlatia.odinn.templates.data.mappers.ApiBarcodeToLocalMapper
import net.lanlatia.odinn.templates.data.mappers.ApiCommandTemplateToLocalMapper
import net.lanlatia.odinn.templates.data.mappers.ApiConfirmationTemplateToLocalMapper
import net.lanlatia.odinn.templates.data.mappers.ApiFileToLocalMapper
import net.lanlatia.odinn.templates.data.mappers.ApiItemTemplateVersionMapper
import net.lanlatia.odinn.templates.data.mappers.ApiStandardCommentToLocalMapper
import net.lanlatia.odinn.templates.data.model.LocalDbStandardComment
import net.lanlatia.odinn.templates.domain.model.TemplateVersion
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The splash sync asks the server for template versions and fetches only those not held locally at that revision. */
@RunWith(RobolectricTestRunner::class)
class TemplateVersionsTest {
    /**
     * The application context that Robolectric provides; prefs and the in-memory database both
     * come from it.
     */
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Main-thread queries are allowed because DAO calls run inside runBlocking on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, LocalDatabase::class.java).allowMainThreadQueries().build()
    /**
     * This one interceptor is handed to the client built in repository(). A token set on it later
     * therefore applies to that client's requests.
     */
    private val auth = AuthInterceptor(prefs)

    /**
     * server_address is written before the client and Retrofit are built, and both of them receive
     * prefs.
     */
    private fun repository(): TemplatesRepositoryImpl {
        prefs.edit().putString("server_address", StubServer.start()).commit()
        val module = NetworkingModule()
        val client = module.provideSecuredHttpClient(auth, HeadersInterceptor(), ApiVersionInterceptor(), prefs, module.provideLoggingInterceptor())
        val retrofit = module.provideSecuredRetrofit(client, prefs, module.providesMoshi())
        // ZonesRepositoryImpl is only a constructor dependency of the templates repository here.
        val zones = ZonesRepositoryImpl(retrofit.create(PositioningApi::class.java), db.zonesDao(), MainScope(), ApiZonesMapper(), LocalDbZonesMapper())
        return TemplatesRepositoryImpl(
            context, prefs, retrofit.create(TemplatingApi::class.java), db.templatingDao(), db.zonesDao(), zones,
            ApiItemTemplateVersionMapper(), ApiCommandTemplateToLocalMapper(), ApiConfirmationTemplateToLocalMapper(),
            ApiStandardCommentToLocalMapper(), ApiFileToLocalMapper(), ApiBarcodeToLocalMapper(),
        )
    }

    /**
     * Every field except id and revision is fixed, because only id and revision take part in the
     * comparison.
     */
    private fun comment(id: UUID, revision: Int) = LocalDbStandardComment(id, revision, "c", null, null, false, false, "")

    /**
     * Stopping the server lets the next test's repository() start a new one.
     */
    @After
    fun stop() {
        db.close()
        StubServer.stop()
    }

    /**
     * Session token "t" is registered on the stub server and then set on the interceptor, so the
     * versions request is authorised.
     */
    @Test
    fun onlyTemplatesMissingOrAtAnotherRevisionAreToUpdate() = runBlocking {
        val repo = repository()
        StubServer.db.tokens["t"] = "3"
        auth.setSessionToken("t")
        // The comment with id same keeps the server's seeded revision, which the assertion implies
        // is 1. It is stored locally at 1 as well, so it is left out.
        val same = UUID.fromString("3c000000-0000-4000-8000-000000000001")
        val older = UUID.fromString("3c000000-0000-4000-8000-000000000002")
        // The comment with id older is raised to revision 2 on the server but stored locally at 1,
        // so only it is listed, as TemplateVersion(older, 2).
        StubServer.db.table("comment_templates")[older.toString()]!!["revision"] = 2
        db.templatingDao().addStandardComment(comment(same, 1))
        db.templatingDao().addStandardComment(comment(older, 1))

        // If the result is an Err, the cast throws and the test fails.
        val update = (repo.getTemplatesToUpdate() as Ok).value
        assertEquals(listOf(TemplateVersion(older, 2)), update.comments)
        // No task templates are stored locally, so every task template on the server is to update.
        assertEquals(StubServer.db.table("task_templates").size, update.tasks.size)
    }

    @Test
    fun refusedVersionRequestIsAnErrorNotAnEmptyUpdate() = runBlocking {
        // No session token is set, so the server refuses the versions request. The repository must
        // report an Err rather than an Ok with empty lists.
        val repo = repository()
        assertTrue(repo.getTemplatesToUpdate() is Err)
    }
}
