/*
 * Holds a paged list of objects from ProcessRepository in ObjectListState. Each fetch runs in
 * viewModelScope, raises a loading flag, then writes the list, page number and last-page flag back
 * in one state update. Loading more appends the next page, while refresh, updateObjects and a
 * successful delete reset paging and fetch page 1 again.
 */
package net.lanlatia.odinn.objects.presentation.list

import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository

@HiltViewModel
class ObjectListViewModel @Inject constructor(
    private val processRepository: ProcessRepository
) : BaseViewModel<ObjectListState>(ObjectListState()) {

    init {
        initData()
    }

    private fun initData() {
        getAllObjects()
    }

    private fun getAllObjects(
        page: Int = 1,
        isLoadMore: Boolean = false
    ) {
        viewModelScope.launch {
            if (isLoadMore) {
                updateState { copy(isLoadingMore = true) }
            } else {
                updateState { copy(isLoading = true) }
            }
            // The stored currentPage and isLastPage come from this reply, so later loadMore calls
            // continue from the page it reports.
            val paging = processRepository.getObjects(page)
            val objects = paging.entities
            // Appended pages may overlap with already loaded ones, so keep one entry per id
            val newObjects = if (isLoadMore) {
                (state.allObjects + objects).distinctBy { it.id }
            } else {
                objects
            }
            // objects and allObjects get the same list, and every loading flag, isRefreshing
            // included, is cleared here.
            updateState {
                copy(
                    isLoading = false,
                    isRefreshing = false,
                    objects = newObjects,
                    currentPage = paging.currentPage,
                    isLastPage = paging.isLastPage,
                    isLoadingMore = false,
                    allObjects = newObjects
                )
            }
        }
    }

    fun loadMore() {
        loadMoreObjects()
    }

    private fun loadMoreObjects() {
        // Skips the request when no pages remain or a page is still loading, so repeated
        // scroll callbacks can't fetch the same page twice.
        if (!state.isLastPage && !state.isLoadingMore && !state.isLoading) {
            // With currentPage 2 this asks for page 3, and distinctBy keeps the earlier entry for
            // any repeated id.
            getAllObjects(page = state.currentPage + 1, isLoadMore = true)
        }
    }

    fun updateObjects() {
        // The visible objects stay until the page-1 result replaces them.
        updateState {
            copy(
                currentPage = 1,
                isLastPage = false,
                allObjects = emptyList()
            )
        }
        getAllObjects()
    }

    fun refresh() {
        viewModelScope.launch {
            updateState {
                copy(
                    isRefreshing = true,
                    currentPage = 1,
                    isLastPage = false,
                    allObjects = emptyList()
                )
            }
            getAllObjects()
        }
    }

    fun onDeleteObjectClicked(id: UUID) {
        viewModelScope.launch {
            // Only a successful delete reloads, and any extra pages loaded so far are dropped.
            processRepository.deleteObject(id).onSuccess {
                updateObjects()
            }
        }
    }
}
