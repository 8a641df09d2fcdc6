/*
 * Loads workload users page by page into UserListState and archives users on request. Creation
 * starts the first page load. Full reloads replace the list, while load-more appends the next page
 * and is dropped if a full reload began meanwhile. Refresh, reload and archive all end in the same
 * page-1 load.
 */
package net.lanlatia.odinn.users.presentation.list

import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.users.data.model.ApiUser
import net.lanlatia.odinn.users.data.model.UserStatus
import net.lanlatia.odinn.users.domain.repository.UserRepository

@HiltViewModel
class UserListViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val notificationsService: NotificationsService,
) : BaseViewModel<UserListState>(UserListState()) {

    /**
     * Counts full reloads, and each load-more remembers the value it started with so its result
     * can be discarded if the list was reloaded during the request.
     */
    private var listGeneration = 0

    init {
        initData()
    }

    private fun initData() {
        getWorkloadUsers()
    }

    private fun getWorkloadUsers(page: Int = 1, isLoadMore: Boolean = false) {
        if (!isLoadMore) listGeneration++
        val generation = listGeneration
        viewModelScope.launch {
            if (isLoadMore) {
                updateState { it.copy(isLoadingMore = true) }
            } else {
                updateState { it.copy(isLoading = true) }
            }
            val users = userRepository.getWorkloadUsers(page)
            // A reload began while this page was fetching, so appending it would mix an old page
            // into the new list.
            if (isLoadMore && generation != listGeneration) return@launch
            val usersList = users.entities
            // Appending removes duplicates by id: with ids 1,2,3 loaded and page 2 returning 3,4,
            // the list becomes 1,2,3,4.
            val updatedUsers = if (isLoadMore) {
                (state.allUsers + usersList).distinctBy { it.id }
            } else {
                usersList
            }
            updateState {
                it.copy(
                    users = updatedUsers,
                    isLoading = false,
                    isRefreshing = false,
                    currentPage = users.currentPage,
                    isLastPage = users.isLastPage,
                    isLoadingMore = false,
                    allUsers = updatedUsers
                )
            }
        }
    }

    fun loadMore() {
        loadMoreUsers()
    }

    private fun loadMoreUsers() {
        // Skips requests past the last page and while a page is still loading.
        if (!state.isLastPage && !state.isLoadingMore && !state.isLoading) {
            // currentPage comes from the last response, so after page 2 this requests page 3.
            getWorkloadUsers(state.currentPage + 1, isLoadMore = true)
        }
    }

    fun updateUsers() {
        // Resets paging so the reload starts from page 1 with an empty accumulated list.
        updateState { it.copy(currentPage = 1, isLastPage = false, allUsers = emptyList()) }
        getWorkloadUsers()
    }

    fun refresh() {
        viewModelScope.launch {
            updateState {
                it.copy(isRefreshing = true, currentPage = 1, isLastPage = false, allUsers = emptyList())
            }
            getWorkloadUsers()
        }
    }

    fun onDeleteUserClicked(user: ApiUser) {
        viewModelScope.launch {
            // Archives the user by saving a copy with Archive status. Success reloads from page 1,
            // and failure posts an error with the exception message or an empty string.
            userRepository.updateUser(
                user.copy(status = UserStatus.Archive)
            ).onSuccess {
                updateUsers()
            }.onFailure {
                notificationsService.sendNotification(
                    R.string.error_edit_user,
                    it.message ?: "",
                )
            }
        }
    }

}
