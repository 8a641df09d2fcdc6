/*
 * Loads brigades page by page from the process repository into BrigadesListState and offers
 * load-more, reload, refresh and delete actions. Every fetch goes through getAllBrigades, which
 * keeps its coroutine in brigadesJob. Full reloads start at page 1 and cancel any running fetch.
 * Load-more asks for the next page only when no fetch is running and the last page hasn't been
 * reached. updateBrigades and refresh reset the paging fields first, and a successful delete calls
 * updateBrigades.
 */
package net.lanlatia.odinn.brigades.presentation.list

import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository

@HiltViewModel
class BrigadesListViewModel @Inject constructor(
    private val processRepository: ProcessRepository,
    private val notificationsService: NotificationsService,
) : BaseViewModel<BrigadesListState>(BrigadesListState()) {

    /**
     * The latest fetch coroutine. Full reloads cancel it, and loadMoreBrigades waits while it is
     * still active.
     */
    private var brigadesJob: Job? = null

    init {
        initData()
    }

    private fun initData() {
        getAllBrigades()
    }

    private fun getAllBrigades(
        page: Int = 1,
        isLoadMore: Boolean = false,
    ) {
        if (!isLoadMore) {
            // Only a full reload cancels the earlier job. A load-more can't overlap a running job,
            // because the check in loadMoreBrigades already blocks it.
            brigadesJob?.cancel()
        }
        brigadesJob = viewModelScope.launch {
            if (isLoadMore) {
                updateState { copy(isLoadingMore = true) }
            } else {
                updateState { copy(isLoading = true) }
            }
            val response = processRepository.getBrigades(page)
            // The repository turns a cancellation into an empty page; a replaced request writes nothing.
            ensureActive()
            // When loading more, append the new page and drop duplicates by id
            val allBrigades = if (isLoadMore) {
                (state.allBrigades + response.entities).distinctBy { it.id }
            } else {
                // A full load replaces the list with this page alone, which drops pages loaded
                // earlier.
                response.entities
            }
            // Clears every loading flag, including isRefreshing set by refresh. currentPage comes
            // from the response, so the next load-more asks for the page after the one the server
            // actually returned.
            updateState {
                copy(
                    isLoading = false,
                    isRefreshing = false,
                    brigades = allBrigades,
                    currentPage = response.currentPage,
                    isLastPage = response.isLastPage,
                    isLoadingMore = false,
                    allBrigades = allBrigades,
                )
            }
        }
    }

    fun loadMore() {
        loadMoreBrigades()
    }

    private fun loadMoreBrigades() {
        // Example: with currentPage 2, isLastPage false and no active job, this asks for page 3.
        // Any of the three checks failing makes the call a no-op.
        if (!state.isLastPage && !state.isLoadingMore && brigadesJob?.isActive != true) {
            getAllBrigades(
                page = state.currentPage + 1,
                isLoadMore = true,
            )
        }
    }

    fun updateBrigades() {
        // The brigades shown so far stay on screen until the new first page replaces them.
        updateState {
            copy(
                currentPage = 1,
                isLastPage = false,
                allBrigades = listOf(),
            )
        }
        getAllBrigades()
    }

    fun refresh() {
        // The state update sets isRefreshing before getAllBrigades starts its own coroutine.
        viewModelScope.launch {
            updateState {
                copy(
                    isRefreshing = true,
                    currentPage = 1,
                    isLastPage = false,
                    allBrigades = listOf(),
                )
            }
            getAllBrigades()
        }
    }

    fun onDeleteBrigadeClicked(id: UUID) {
        viewModelScope.launch {
            when(val response = processRepository.deleteBrigade(id)) {
                is Ok -> {
                    updateBrigades()
                }
                is Err -> {
                    // Falls back to a blank text when the error has no message.
                    notificationsService.sendNotification(
                        R.string.error,
                        response.error.message ?: "",
                    )
                }
            }
        }
    }
}
