/*
 * Drives a paged list of processes. Pages are fetched from the repository and merged into
 * allProcesses. The displayed processListUi is derived from allProcesses by sorting, filtering and
 * narrowing to one responsible user. loadProjects writes the raw data and then calls
 * transformProcesses, so any change to sort, filters or responsible must be followed by
 * transformProcesses to show up. Start, stop and cancel call the repository, notify the user and
 * patch the status locally instead of reloading. refresh and updateProjects reset paging and
 * reload from page one.
 */
package net.lanlatia.odinn.process.list.presentation

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.runCatching
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.commands.domain.model.User
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.common_commands.domain.FilterObjectData
import net.lanlatia.odinn.common_commands.presentation.filter.ListCommandItemFilter
import net.lanlatia.odinn.common_commands.presentation.filter.ListItemSort
import net.lanlatia.odinn.common_commands.presentation.filter.ListItemSortType
import net.lanlatia.odinn.common_commands.presentation.filter.filterItems
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.process.common.domain.model.ProcessStatus
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository
import net.lanlatia.odinn.process.list.presentation.model.ProcessListItemUiModel
import net.lanlatia.odinn.process.list.presentation.model.toUiModel
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractor
import net.lanlatia.odinn.users.services.UserService
import timber.log.Timber

@HiltViewModel
class ProcessListViewModel @Inject constructor(
    private val repository: ProcessRepository,
    private val notificationsService: NotificationsService,
    private val settingsInteractor: SettingsInteractor,
    private val preferences: SharedPreferences,
    private val userService: UserService,
) : BaseViewModel<ProcessListState>(ProcessListState()) {

    /**
     * Both loads start on construction in separate coroutines and write separate state fields, so
     * their finishing order does not matter.
     */
    init {
        loadProjects()
        loadAvailableUsers()
    }

    /**
     * isLoadMore decides which flag is raised and whether the fetched page is appended to the held
     * lists or replaces them.
     */
    private fun loadProjects(page: Int = 1, isLoadMore: Boolean = false) {
        viewModelScope.launch {
            if (isLoadMore) {
                updateState { it.copy(isLoadingMore = true) }
            } else {
                updateState { it.copy(isLoading = true) }
            }
            // The stored user id is read as a Long, defaulting to 0, and truncated to Int for the
            // repository call.
            val userId = preferences.getLong("USER_ID", 0L).toInt()
            val companyId = "${preferences.getString("CURRENT_COMPANY_ID", "")}"
            val paging = repository.getProjects(page, userId, companyId)

            var processes = paging.entities.map { it.toUiModel() }

            if (isLoadMore) {
                // state is read after getProjects returns, so the merge uses whatever was held at
                // that moment. distinctBy keeps the first occurrence: holding A,B and receiving
                // B,C gives A,B,C, with the held B kept.
                processes = (state.allProcesses + processes).distinctBy { it.id }
            }

            // Entities without a processObject are skipped, objects shared by several processes
            // appear once, and a missing name becomes an empty string.
            var objects = paging.entities.mapNotNull { it.processObject }
                .distinctBy { it.id }
                .map { FilterObjectData(it.id, it.name ?: "") }

            if (isLoadMore) {
                objects = (state.objects + objects).distinctBy { it.id }
            }

            // isLoading, isRefreshing and isLoadingMore stay set here and are cleared only after
            // the displayed list has been rebuilt.
            updateState {
                it.copy(
                    allProcesses = processes,
                    objects = objects,
                    entityNamesHolderUi = settingsInteractor.entityNames.value,
                    currentPage = paging.currentPage,
                    isLastPage = paging.isLastPage,
                    processes = processes
                )
            }

            // Must run after the update above, because transformProcesses reads the new
            // allProcesses from state.
            transformProcesses()

            updateState {
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    isLoadingMore = false,
                )
            }
        }
    }

    fun loadMore() {
        loadMoreProjects()
    }

    private fun loadMoreProjects() {
        // No request is made past the last page or while a load is already running.
        // currentPage + 1 relies on the page number returned by the previous load.
        if (!state.isLastPage && !state.isLoadingMore && !state.isLoading) {
            loadProjects(state.currentPage + 1, isLoadMore = true)
        }
    }

    /**
     * Available users and brigade workers are merged into one responsibles list.
     */
    private fun loadAvailableUsers() {
        viewModelScope.launch {
            val users = repository.getAvailableUsers().map { User(it.id, it.name) }
            val brigades = repository.getBrigades().entities.map { it.workers }
                .flatten().map { User(it.id, it.name ?: "") }

            // toSet drops entries that are equal as User values while keeping first-appearance
            // order. The result is turned back into a List for state.
            updateState { it.copy(responsibles = (users + brigades).toSet().toList()) }
        }
    }

    /**
     * Rebuilds processListUi from allProcesses in the order sort, optional reverse, filterItems,
     * then responsible. Example: descending DATE_CREATED on items created at 1, 3 and 2 sorts to
     * 1,2,3 and reverses to 3,2,1 before filtering.
     */
    private fun transformProcesses() {
        val processes = state.allProcesses
        val type = state.sort.type
        val list = when (type) {
            ListItemSortType.DATE_CREATED -> processes.sortedBy { it.createdAt }
            ListItemSortType.DATE_UPDATED -> processes.sortedBy { it.updatedAt }
        }

        // Descending order is produced by reversing the ascending sort.
        val sortedProcesses = if (state.sort.descending) {
            list.reversed()
        } else list

        val filters = state.filters

        val filteredProcesses = filterItems(sortedProcesses, filters)

        val selectedResponsible = state.selectedResponsible

        // A null selectedResponsible keeps every item. Otherwise an item stays only if its
        // responsiblesIds contains that user's id.
        val filteredResponsible = filteredProcesses.filter {
            selectedResponsible == null || it.responsiblesIds.contains(selectedResponsible.id)
        }

        updateState { it.copy(processListUi = filteredResponsible) }
    }

    /**
     * isLoading covers the repository call. On success the notification carries four counts taken
     * from the result's data, and on failure the error message, or an empty string if it has none.
     */
    fun onStartProjectClicked(id: UUID) {
        viewModelScope.launch {
            updateState { it.copy(isLoading = true) }

            when (val result = repository.startProject(id)) {
                is Ok -> {
                    with(result.value) {
                        notificationsService.sendNotification(
                            R.string.success, R.string.text_process_started,
                            "${data.commands}", "${data.users}", "${data.assigned}",
                            "${data.unassigned}"
                        )
                    }
                    // Both the displayed list and allProcesses are patched, so a later sort or
                    // filter change, which rebuilds from allProcesses, keeps the new status.
                    updateProcessStatus(id, ProcessStatus.STARTED)
                }
                is Err -> notificationsService.sendNotification(R.string.error, result.error.message ?: "")
            }

            updateState { it.copy(isLoading = false) }
        }
    }

    fun onStopProjectClicked(id: UUID) {
        viewModelScope.launch {
            updateState { it.copy(isLoading = true) }

            when (val result = repository.stopProject(id)) {
                is Ok -> {
                    with(result.value) {
                        notificationsService.sendNotification(
                            R.string.success, R.string.text_process_revoked
                        )
                    }
                    // A stopped process is shown as CREATED again.
                    updateProcessStatus(id, ProcessStatus.CREATED)
                }
                is Err -> notificationsService.sendNotification(R.string.error, result.error.message ?: "")
            }

            updateState { it.copy(isLoading = false) }
        }
    }

    fun onCancelProjectClicked(id: UUID) {
        viewModelScope.launch {
            updateState { it.copy(isLoading = true) }

            when (val result = repository.cancelProject(id)) {
                is Ok -> {
                    with(result.value) {
                        notificationsService.sendNotification(
                            R.string.success, R.string.text_process_canceled
                        )
                    }
                    updateProcessStatus(id, ProcessStatus.CANCELED)
                }
                is Err -> notificationsService.sendNotification(R.string.error, result.error.message ?: "")
            }

            updateState { it.copy(isLoading = false) }
        }
    }

    /**
     * Patches the matching id in both the displayed list and allProcesses. An id found in neither
     * leaves both lists unchanged, and no re-sort or re-filter is run.
     */
    private fun updateProcessStatus(id: UUID, status: ProcessStatus) {
        val transformedProcesses = state.processListUi.map {
            if (it.id == id) it.copy(status = status) else it
        }
        val allProcesses = state.allProcesses.map {
            if (it.id == id) it.copy(status = status) else it
        }
        updateState { it.copy(allProcesses = allProcesses, processListUi = transformedProcesses) }
    }

    /**
     * allProcesses is not cleared, so the old items stay displayed until the fresh first page
     * replaces them.
     */
    fun updateProjects() {
        updateState {
            it.copy(
                objects = emptyList(),
                currentPage = 1,
                isLastPage = false,
                processes = emptyList()
            )
        }
        loadProjects()
        loadAvailableUsers()
    }

    /**
     * The new sort only takes effect through the transformProcesses call that follows.
     */
    fun applySortClicked(sort: ListItemSort) {
        updateState { it.copy(sort = sort) }
        transformProcesses()
    }

    /**
     * Filters and responsible are stored together, and a single transformProcesses call then
     * applies both.
     */
    fun applyFiltersClicked(
        filters: List<ListCommandItemFilter<ProcessListItemUiModel>>,
        responsible: User?
    ) {
        updateState {
            it.copy(
                filters = filters,
                selectedResponsible = responsible
            )
        }
        transformProcesses()
    }

    fun clearFiltersClicked() {
        updateState { it.copy(filters = emptyList(), selectedResponsible = null) }
        transformProcesses()
    }

    /**
     * Same reset as updateProjects, but isRefreshing is also raised, and loadProjects clears it
     * when it finishes.
     */
    fun refresh() {
        updateState {
            it.copy(
                objects = emptyList(),
                isRefreshing = true,
                currentPage = 1,
                isLastPage = false,
                processes = emptyList()
            )
        }
        loadProjects()
        loadAvailableUsers()
    }

    /**
     * runCatching turns an exception from logout into an Err. action runs only when logout
     * succeeds, and a failure is only logged.
     */
    suspend fun logout(action: () -> Unit) {
        val result = runCatching {
            userService.logout()
        }
        when (result) {
            is Ok -> action()
            is Err -> Timber.tag("ProcesssListVM").e("${result.error}")
        }
    }

}
