/*
 * Turns a locally held wait list of commands into the state of the new-commands screen and
 * forwards the user's status actions to the repository. Every change to the wait list, the
 * settings or the entity names rebuilds each display item, including its confirmation template
 * tree and its formatted estimated time. The items are then split into the user's commands and
 * available ones. Only the user's commands pass through the sort, the filters and the selected
 * author into filteredMyCommands, so transformProcesses has to run after any change to those
 * inputs. When the server accepts an assign, start or reject, the shared LocalCommandState, the
 * current command and the local item status are updated; start and reject also drop the command
 * from the database and the wait list, which starts a new rebuild.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json
import net.lanlatia.odinn.R
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.CommandWithTemplateData
import net.lanlatia.odinn.commands.domain.model.User
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.common_commands.domain.FilterObjectData
import net.lanlatia.odinn.common_commands.presentation.filter.ListCommandItemFilter
import net.lanlatia.odinn.common_commands.presentation.filter.ListItemSort
import net.lanlatia.odinn.common_commands.presentation.filter.ListItemSortType
import net.lanlatia.odinn.common_commands.presentation.filter.filterItems
import net.lanlatia.odinn.new_commands.domain.NewCommandItem
import net.lanlatia.odinn.new_commands.domain.NewCommandRepository
import net.lanlatia.odinn.new_commands.domain.NewCommandUiState
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.process.common.domain.model.ProcessStatus
import net.lanlatia.odinn.process.common.domain.model.getProcessStatus
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractor
import net.lanlatia.odinn.templates.data.TemplatingDao
import net.lanlatia.odinn.templates.data.model.ConfirmationType
import net.lanlatia.odinn.templates.data.model.LocalDbConfirmationTemplate
import net.lanlatia.odinn.users.data.remote.UsersApi
import timber.log.Timber

@HiltViewModel
class NewCommandViewModel @Inject constructor(
    internal val newCommandRepository: NewCommandRepository,
    internal val templatingDao: TemplatingDao,
    internal val notificationsService: NotificationsService,
    val settingsInteractor: SettingsInteractor,
    private val usersApi: UsersApi
) :
    BaseViewModel<NewCommandUiState>(NewCommandUiState.initial()) {
    /**
     * Raw input for observeCommands: each emit of a list with different content reruns the whole
     * mapping. It starts empty, so the first run produces empty lists.
     */
    private val commandsWaitlist = MutableStateFlow<List<CommandWithTemplateData>>(listOf())

    init {
        // The wait list request finishes before the user info request starts, because both run one
        // after the other in a single coroutine.
        observeCommands()

        viewModelScope.launch {
            getWaitListCommands()
            getUserInfo()
        }
    }

    private suspend fun getUserInfo() {
        // Only IOException is caught here; any other exception from the call propagates out of the
        // init coroutine.
        val userId = try {
            usersApi.GetCurrentUserInfo().body()?.id
        } catch (e: IOException) {
            Timber.tag(TAG).e("err: $e.")
            null
        }

        // If the body or its id is null, userId keeps its previous value.
        if (userId != null) {
            updateState { it.copy(userId = userId) }
        }

        // launchIn returns at once, so getUserInfo does not suspend on settings.
        // distinctUntilChanged limits updates to real changes of these two settings.
        settingsInteractor.settingsUi
            .map { settings -> settings.canProcessCreate to settings.isAvailableCommandsVisible }
            .distinctUntilChanged()
            .onEach { (canProcessCreate, isAvailableCommandsVisible) ->
                updateState {
                    // observeCommands writes these same two fields from the same settings flow, so
                    // both paths end on the latest settings value.
                    it.copy(
                        canCreateNewProcess = canProcessCreate,
                        isAvailableCommandsVisible = isAvailableCommandsVisible,
                    )
                }
            }.launchIn(viewModelScope)
    }

    private fun observeCommands() {
        // combine emits only after all three flows have produced a value, then again on each
        // change of any one of them. Each run remaps every command, including the database lookups
        // for its confirmation templates.
        combine(
            commandsWaitlist,
            settingsInteractor.settingsUi,
            settingsInteractor.entityNames
        ) { commandsState, settings, entityNames ->
            val value = LocalCommandState.currentCommand.value
            val currentCommandId = value?.command?.id

            val newData = commandsState.map { data ->
                mapToNewCommandItem(data, currentCommandId)
            }
            // first holds items whose status is anything but AVAILABLE, which become myCommands;
            // second holds the AVAILABLE ones.
            val commandsPartition = newData.partition { it.isMyCommand }

            // Built from all items, so an object shared by several commands appears once per
            // command.
            val objects = newData.map { FilterObjectData(it.objectId, it.objectName) }

            updateState {
                it.copy(
                    objects = objects,
                    entityNamesHolderUi = entityNames,
                    myCommands = commandsPartition.first,
                    availableCommands = commandsPartition.second,
                    canCreateNewProcess = settings.canProcessCreate,
                    isAvailableCommandsVisible = settings.isAvailableCommandsVisible,
                )
            }

            // This has to run after updateState so that filteredMyCommands is rebuilt from the
            // myCommands just written, keeping the current sort, filters and author.
            transformProcesses()
        }.stateIn(viewModelScope, SharingStarted.Eagerly, NewCommandUiState.initial())
    }

    /**
     * Filters are cleared while sort and selectedAuthor stay. transformProcesses runs before the
     * reload, so the unfiltered list shows at once, and the reloaded list goes through the combine
     * path afterwards.
     */
    fun onRefreshSwipe() {
        viewModelScope.launch {
            updateState {
                it.copy(
                    filters = emptyList(),
                )
            }
            transformProcesses()
            getWaitListCommands()
        }
    }

    fun applySortClicked(sort: ListItemSort) {
        updateState {
            it.copy(sort = sort)
        }

        transformProcesses()
    }

    /**
     * Only myCommands is sorted and filtered into filteredMyCommands. availableCommands is passed
     * through unchanged.
     */
    private fun transformProcesses() {
        val processes = state.myCommands

        val list = when (state.sort.type) {
            ListItemSortType.DATE_CREATED ->
                processes.sortedBy { it.createdAt }

            ListItemSortType.DATE_UPDATED -> {
                processes.sortedBy { it.updatedAt }
            }
        }

        // Both sort types sort ascending first and then reverse the list for descending. sortedBy
        // is stable, so items with equal timestamps keep their input order when ascending and
        // appear in reverse order when descending.
        val sortedProcesses = if (state.sort.descending) {
            list.reversed()
        } else {
            list
        }

        val filters = state.filters

        val filteredNewCommand = filterItems(sortedProcesses, filters)
            .filter {
                // With no selected author every item passes. Otherwise an item passes only when
                // its author id matches, so an item with a null author is dropped: null != id.
                if (it.author?.id != state.selectedAuthor?.id && state.selectedAuthor != null) {
                    return@filter false
                } else {
                    return@filter true
                }
            }

        updateState {
            it.copy(
                filteredMyCommands = filteredNewCommand,
            )
        }

    }


    /**
     * Failing input propagates out of the combine block: ConfirmationType.valueOf throws for an
     * unknown type name, and Instant.parse throws for a timestamp that is not ISO-8601.
     */
    private suspend fun mapToNewCommandItem(
        data: CommandWithTemplateData,
        currentCommandId: UUID?
    ): NewCommandItem {
        Timber.tag(TAG).d("mapToNewCommandItem item:${data}")

        val confirmationTemplateUI =
            getConfirmationTemplate(data.template.confirmationTemplate)?.let { confTemplate ->
                CommandConfirmationUI(
                    confTemplate.id,
                    ConfirmationType.valueOf(confTemplate.confirmationTypeId),
                    null,
                    children = mapToUiConfirmationTemplate(confTemplate.children)
                )
            }

        Timber.tag(TAG).d("mapToNewCommandItem confirmationTemplateUI:${confirmationTemplateUI}")
        // The same status decides isMyCommand below, so a change of status can move an item
        // between myCommands and availableCommands on the next run.
        val status = getProcessStatus(data.command.status)
        return NewCommandItem(
            id = data.command.id,
            title = data.template.title,
            status = status,
            objectId = data.command.commandObject.id,
            objectName = data.command.commandObject.name,
            estimatedTime = calcTime(data.template.estimatedTime),
            confirmationTemplate = confirmationTemplateUI,
            isCurrentCommand = data.command.id == currentCommandId,
            isMyCommand = status != ProcessStatus.AVAILABLE,
            createdAt = Instant.parse(data.command.createdAt),
            updatedAt = Instant.parse(data.command.updatedAt),
            author = data.command.commandAuthor?.let {
                User(
                    id = it.id,
                    name = it.name
                )
            },
        )
    }

    /**
     * A null or malformed confString falls back to an empty list, because the decode error is
     * swallowed and childrenIds becomes null. Child ids with no stored template are skipped, and
     * each found child is expanded the same way through recursion.
     */
    internal suspend fun mapToUiConfirmationTemplate(confString: String?): List<CommandConfirmationUI> {
        return withContext(Dispatchers.IO) {
            // confString holds a JSON list of child template ids
            val childrenIds =
                kotlin.runCatching { Json.decodeFromString<List<String>>(confString.orEmpty()) }.getOrNull()
            val allItems: MutableList<CommandConfirmationUI> = mutableListOf()

            childrenIds?.forEach {
                // UUID.fromString throws IllegalArgumentException for a string that is not a UUID,
                // and runCatching does not cover this call.
                val confirmationTemplate = getConfirmationTemplate(UUID.fromString(it))

                if (confirmationTemplate != null) {
                    allItems.add(
                        CommandConfirmationUI(
                            confirmationTemplate.id,
                            ConfirmationType.valueOf(confirmationTemplate.confirmationTypeId),
                            null,
                            children = mapToUiConfirmationTemplate(confirmationTemplate.children)
                        )
                    )
                }
            }

            allItems
        }
    }

    private fun calcTime(span: Long): String {
        // Worked example for a span of 135 minutes: 8100 seconds, 8100 / 3600 = 2 hours, (8100 %
        // 3600) / 60 = 15 minutes. Hours of 100 or more print with more than two digits.
        val spanSeconds = span.toDuration(DurationUnit.MINUTES).inWholeSeconds

        val resultH = spanSeconds / 3600

        val resultM = (spanSeconds % 3600) / 60

        return String.format("%02d:%02d", resultH, resultM)
    }

    private suspend fun getConfirmationTemplate(
        confirmationTemplate: UUID
    ): LocalDbConfirmationTemplate? {
        return withContext(Dispatchers.IO) {
            // The result is nullable; callers treat null as a missing template and skip it.
            templatingDao.getConfirmationTemplate(confirmationTemplate)
        }
    }

    /**
     * These steps run in order: server assignment, loading the current command, then the local
     * status. The last two run only when the server accepts the assignment.
     */
    fun onClickAssignCommand(newCommandItem: NewCommandItem) {
        viewModelScope.launch {
            safeAssignedCurrentCommand(newCommandItem.id)
        }
    }

    /**
     * The assigned command is not removed from the wait list, unlike the start and reject paths. A
     * null error message becomes an empty notification text.
     */
    internal suspend fun safeAssignedCurrentCommand(idCommand: UUID) {
        Timber.tag(TAG).d("safeAssignedCurrentCommand idCommand:$idCommand")

        when (
            val result = newCommandRepository.updateCommandStatus(
                idCommand,
                ApiCommand.Status.Assigned,
            )
        ) {
            is Ok -> {
                LocalCommandState.updateCommandsStatus("assigned")
                updateCurrentCommand(idCommand)
                // The match is made only within myCommands, so an item that is still AVAILABLE
                // keeps its old status here until the next wait list reload.
                updateProcessStatus(idCommand, ProcessStatus.ASSIGNED)
            }

            is Err -> {
                val error = result.error
                notificationsService.sendNotification(
                    R.string.error,
                    error.message ?: "",
                )
            }
        }
    }

    /**
     * On success the current command is loaded before the shared status string is set, which is
     * the reverse of the assign path.
     */
    fun onStartProjectClicked(item: NewCommandItem) {
        viewModelScope.launch {
            val result = newCommandRepository.updateCommandStatus(
                item.id,
                ApiCommand.Status.Started,
            )

            when (result) {
                is Ok -> {
                    updateCurrentCommand(item.id)
                    updateProcessStatus(item.id, ProcessStatus.STARTED)
                    LocalCommandState.updateCommandsStatus("started")

                    // The result of this removal is not checked; the in-memory wait list is
                    // updated in any case.
                    newCommandRepository.removeCommandFromDb(item.id)

                    // A changed copy is emitted instead of mutating the current list. StateFlow
                    // skips a value equal to the previous one, so if the id is not present nothing
                    // is emitted and no rebuild happens. If the id is present, the rebuild drops
                    // the item and replaces the STARTED status set just above.
                    val currentWaitList = commandsWaitlist.value.toMutableList()
                    currentWaitList.removeIf {
                        it.command.id == item.id
                    }
                    commandsWaitlist.emit(currentWaitList)
                }

                is Err -> {
                    val error = result.error
                    notificationsService.sendNotification(
                        R.string.error,
                        error.message ?: "",
                    )
                }
            }
        }
    }

    /**
     * Same sequence as starting a project, with Rejected sent to the server, REJECTED set locally
     * and "rejected" as the shared status string.
     */
    fun onCancelProjectClicked(item: NewCommandItem) {
        viewModelScope.launch {
            val result = newCommandRepository.updateCommandStatus(
                item.id,
                ApiCommand.Status.Rejected
            )

            when (result) {
                is Ok -> {
                    updateCurrentCommand(item.id)
                    updateProcessStatus(item.id, ProcessStatus.REJECTED)
                    LocalCommandState.updateCommandsStatus("rejected")
                    newCommandRepository.removeCommandFromDb(item.id)

                    val currentWaitList = commandsWaitlist.value.toMutableList()
                    currentWaitList.removeIf {
                        it.command.id == item.id
                    }
                    commandsWaitlist.emit(currentWaitList)
                }

                is Err -> {
                    val error = result.error
                    notificationsService.sendNotification(
                        R.string.error,
                        error.message ?: "",
                    )
                }
            }
        }
    }

    /**
     * Hands the repository's aggregate for this id to the shared LocalCommandState, which is read
     * on each observeCommands run.
     */
    internal suspend fun updateCurrentCommand(id: UUID) {
        val commandWithTemplate = newCommandRepository.getCommandAggregateById(id)
        LocalCommandState.updateCurrentCommand(
            commandWithTemplate
        )
    }

    internal suspend fun getWaitListCommands() {
        when (val result = newCommandRepository.getCommandWaitList()) {
            is Ok -> {
                commandsWaitlist.emit(result.value)
            }

            is Err -> {
                // On failure the previous wait list stays in place, so the screen keeps showing
                // the old items.
                Timber.tag(TAG).e("err: ${result.error}.")
            }
        }
    }

    /**
     * Filters and author are replaced together, so passing a null author also clears any earlier
     * author selection.
     */
    fun applyFiltersClicked(filters: List<ListCommandItemFilter<NewCommandItem>>, author: User?) {
        updateState {
            it.copy(
                filters = filters,
                selectedAuthor = author
            )
        }
        transformProcesses()
    }

    /**
     * Sort is kept; only filters and the author selection are reset before the visible list is
     * rebuilt.
     */
    fun clearFiltersClicked() {
        updateState {
            it.copy(
                filters = listOf(),
                selectedAuthor = null
            )
        }
        transformProcesses()
    }

    /**
     * myCommands changes here, and filteredMyCommands is then rebuilt by transformProcesses.
     */
    internal fun updateProcessStatus(id: UUID, status: ProcessStatus) {
        // Entries whose id does not match are passed through unchanged; if no id matches,
        // myCommands is rewritten with the same content.
        val transformedProcesses = state.myCommands
            .map {
                if (it.id == id) {
                    return@map it.copy(status = status)
                } else {
                    return@map it
                }
            }

        updateState {
            it.copy(
                myCommands = transformedProcesses,
            )
        }
        transformProcesses()
    }

    companion object {
        /**
         * Used as the Timber tag for every log line of this class.
         */
        const val TAG = "NewCommandViewModel"
    }

}
