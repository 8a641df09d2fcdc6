/*
 * Holds the object list screen's state: loading flags, the displayed objects plus a separate
 * allObjects list, and the paging position, which starts at page 1.
 */
package net.lanlatia.odinn.objects.presentation.list

import net.lanlatia.odinn.process.common.data.model.ApiObject

data class ObjectListState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val objects: List<ApiObject> = emptyList(),
    val currentPage: Int = 1,
    val isLastPage: Boolean = false,
    val isLoadingMore: Boolean = false,
    val allObjects: List<ApiObject> = emptyList()
)
