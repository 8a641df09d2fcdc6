/*
 * Loads notifications page by page from NotificationsRepository into NotificationListState,
 * starting with page 1 on creation. Each load runs in viewModelScope, raises a loading flag, maps
 * entities to UI models and writes the list plus paging info back in one state update. Loading
 * more appends the next page, while refresh and marking as read reset paging and fetch page 1
 * again.
 */
package net.lanlatia.odinn.notifications.presentation

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.notifications.domain.NotificationsRepository
import net.lanlatia.odinn.notifications.presentation.model.toUiModel

@HiltViewModel
class NotificationListViewModel @Inject constructor(
    private val notificationsRepository: NotificationsRepository
) : BaseViewModel<NotificationListState>(
    NotificationListState()
) {
    init {
        loadNotifications()
    }

    /**
     * With isLoadMore false the fetched page replaces the whole list; with true it is appended and
     * duplicates by id are dropped, keeping the copy already held.
     */
    private fun loadNotifications(page: Int = 1, isLoadMore: Boolean = false) {
        viewModelScope.launch {
            if (isLoadMore) {
                updateState { copy(isLoadingMore = true) }
            } else {
                updateState { copy(isLoading = true) }
            }

            val paging = notificationsRepository.getNotifications(page)
            val newNotifications = paging.entities.map { it.toUiModel() }
            
            // Если это подгрузка дополнительных страниц, объединяем с существующими
            val allNotifications = if (isLoadMore) {
                (state.allNotifications + newNotifications).distinctBy { it.id }
            } else {
                newNotifications
            }
            
            // Both list fields get the same list, and whichever loading flag was raised is cleared
            // here.
            updateState {
                copy(
                    notifications = allNotifications,
                    isLoading = false,
                    isRefreshing = false,
                    currentPage = paging.currentPage,
                    isLastPage = paging.isLastPage,
                    isLoadingMore = false,
                    allNotifications = allNotifications
                )
            }
        }
    }

    fun loadMore() {
        loadMoreNotifications()
    }

    private fun loadMoreNotifications() {
        // Skips the request once the last page is reached or while any load is running.
        if (!state.isLastPage && !state.isLoadingMore && !state.isLoading) {
            // For example, currentPage 2 asks for page 3.
            loadNotifications(page = state.currentPage + 1, isLoadMore = true)
        }
    }

    fun readNotifications() {
        viewModelScope.launch {
            notificationsRepository.readNotifications()
            // Сбрасываем все уведомления и загружаем первую страницу
            updateState {
                copy(
                    currentPage = 1,
                    isLastPage = false,
                    allNotifications = emptyList()
                )
            }
            // Runs only after the repository call returns, so page 1 is fetched once reading is
            // done.
            loadNotifications(page = 1)
        }
    }

    fun refresh() {
        // Полное обновление - сбрасываем все и загружаем первую страницу
        updateState {
            copy(
                isRefreshing = true,
                currentPage = 1,
                isLastPage = false,
                allNotifications = emptyList()
            )
        }
        loadNotifications(page = 1)
    }
}
