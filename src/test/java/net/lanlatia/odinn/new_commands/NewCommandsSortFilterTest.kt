/*
 * Builds NewCommandViewModel with a repository that serves three fixed commands and with dynamic
 * proxies for the DAO, settings and users API. It checks the order and filters of
 * filteredMyCommands, with availableCommands kept separate. Services that need a scope get one
 * whose job is already cancelled. setUp pumps the main looper until the view model has loaded two
 * of my commands. Each test then calls the view model's click handlers and reads the shown ids
 * synchronously.
 */
package net.lanlatia.odinn.new_commands

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.github.michaelbull.result.Ok
import java.lang.reflect.Proxy
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import net.lanlatia.odinn.commands.data.model.CommandWithTemplateData
import net.lanlatia.odinn.commands.data.model.LocalDbCommand
import net.lanlatia.odinn.commands.domain.model.User
import net.lanlatia.odinn.common_commands.presentation.filter.ListCommandItemFilter
import net.lanlatia.odinn.common_commands.presentation.filter.ListItemSort
import net.lanlatia.odinn.common_commands.presentation.filter.ListItemSortType
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.lora.services.SerialPortService
import net.lanlatia.odinn.networkavailability.services.NetworkStateService
import net.lanlatia.odinn.new_commands.domain.NewCommandItem
import net.lanlatia.odinn.new_commands.domain.NewCommandRepository
import net.lanlatia.odinn.new_commands.presentation.viewmodels.NewCommandViewModel
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.process.common.domain.model.ProcessStatus
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractor
import net.lanlatia.odinn.settings.presentation.entities.EntityNamesHolderUi
import net.lanlatia.odinn.settings.presentation.entities.SettingsUi
import net.lanlatia.odinn.templates.data.TemplatingDao
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplate
import net.lanlatia.odinn.users.data.remote.UsersApi
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** The new commands list: my commands sorted and filtered, the commands open to all kept apart. */
@RunWith(RobolectricTestRunner::class)
class NewCommandsSortFilterTest {
    private val objectA = UUID.randomUUID()
    private val objectB = UUID.randomUUID()

    /**
     * Only the status, both timestamps, the object and the author vary; the template takes the
     * same status string. All timestamps fall on one day, so the hours alone order them.
     */
    private fun command(status: String, created: String, updated: String, obj: UUID, author: Int) = CommandWithTemplateData(
        LocalDbCommand(
            UUID.randomUUID(), UUID.randomUUID(), status, UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID(),
            UUID.randomUUID(), UUID.randomUUID(), "2026-01-01T${updated}:00Z", "2026-01-01T${created}:00Z", "",
            true, false, true, "[]", "[]", "[]", false, false,
            LocalDbCommand.LocalDbObject(obj, "Объект"), LocalDbCommand.LocalDbAuthor(author, "Автор $author"),
        ),
        LocalDbCommandTemplate(UUID.randomUUID(), 1, status, "", 30, false, "button", UUID.randomUUID(), null),
    )

    /**
     * assigned was updated at 12:00 and created at 10:00 (object A, author 1). paused was updated
     * at 11:30 and created at 08:00 (object B, author 2). available belongs to the available list,
     * not to mine.
     */
    private val assigned = command("assigned", "10:00", "12:00", objectA, 1)
    private val paused = command("paused", "08:00", "11:30", objectB, 2)
    private val available = command("available", "09:00", "13:00", objectA, 1)

    private lateinit var vm: NewCommandViewModel

    /**
     * Every call on the proxy returns answer(methodName) whatever its arguments. TemplatingDao
     * calls therefore return null, and UsersApi calls return a 404 response.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The job is cancelled before use, so coroutines that the LoRa, network-state and
        // notification services launch in this scope never run their bodies.
        val idle = CoroutineScope(Job().apply { cancel() })
        val lora = LoraService(context, idle, SerialPortService(idle), prefs)
        val repository = object : NewCommandRepository {
            override suspend fun getCommandWaitList() = Ok(listOf(assigned, paused, available))
            override suspend fun removeCommandFromDb(commandId: UUID) = TODO()
            override suspend fun updateCommandStatus(commandId: UUID, status: net.lanlatia.odinn.commands.data.model.ApiCommand.Status) = TODO()
            override suspend fun getCommandAggregateById(commandId: UUID) = TODO()
        }
        val settings = object : SettingsInteractor by proxy({ TODO() }) {
            override val settingsUi = MutableStateFlow(SettingsUi.default)
            override val entityNames = MutableStateFlow(EntityNamesHolderUi.default())
        }
        vm = NewCommandViewModel(
            repository,
            proxy<TemplatingDao> { null },
            NotificationsService(lora, NetworkStateService(context, idle, lora), idle, context, prefs),
            settings,
            proxy<UsersApi> { Response.error<Any>(404, "".toResponseBody()) },
        )
        // assigned and paused are mine, so two items means the load has finished.
        waitUntil { vm.state.filteredMyCommands.size == 2 }
    }

    /**
     * Polls for up to ten seconds, idling the main looper between checks. On timeout it returns
     * quietly and leaves the failure to the assertion that follows.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The ids of my commands, in the order shown.
     */
    private fun shown(): List<UUID> = vm.state.filteredMyCommands.map { it.id }

    @Test
    fun myCommandsComeNewestUpdateFirstAndFollowTheChosenSort() {
        assertEquals(listOf(available.command.id), vm.state.availableCommands.map { it.id })
        // The default order is newest update first: assigned (12:00) before paused (11:30).
        assertEquals(listOf(assigned.command.id, paused.command.id), shown())
        vm.applySortClicked(ListItemSort(ListItemSortType.DATE_CREATED, descending = false))
        // Sorted by creation ascending, paused (08:00) comes before assigned (10:00).
        assertEquals(listOf(paused.command.id, assigned.command.id), shown())
    }

    @Test
    fun statusFiltersJoinWithOrObjectAndAuthorNarrowIt() {
        val both = listOf<ListCommandItemFilter<NewCommandItem>>(
            ListCommandItemFilter.Status(selectedStatus = ProcessStatus.ASSIGNED),
            ListCommandItemFilter.Status(selectedStatus = ProcessStatus.PAUSED),
        )
        // Two status filters keep a command that matches either one, so both commands stay.
        vm.applyFiltersClicked(both, null)
        assertEquals(2, shown().size)
        // Adding the object filter narrows the result to object B, leaving only paused.
        vm.applyFiltersClicked(both + ListCommandItemFilter.Object(selectedObjectId = objectB), null)
        assertEquals(listOf(paused.command.id), shown())
        // The author, passed separately, narrows the result to author 1, leaving only assigned.
        vm.applyFiltersClicked(both, User(1, "Автор 1"))
        assertEquals(listOf(assigned.command.id), shown())
        // Clearing the filters brings both commands back.
        vm.clearFiltersClicked()
        assertEquals(2, shown().size)
    }
}
