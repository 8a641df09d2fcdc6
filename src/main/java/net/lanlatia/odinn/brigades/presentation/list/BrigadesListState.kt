/*
 * Immutable state of the paged brigade list screen. Each finished fetch writes the same
 * accumulated list to both brigades and allBrigades.
 */
package net.lanlatia.odinn.brigades.presentation.list

import net.lanlatia.odinn.process.common.data.model.ApiBrigades

data class BrigadesListState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val brigades: List<ApiBrigades> = emptyList(),
    val currentPage: Int = 1,
    val isLastPage: Boolean = false,
    val isLoadingMore: Boolean = false,
    val allBrigades: List<ApiBrigades> = emptyList(),
)
