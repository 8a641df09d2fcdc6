/*
 * Immutable screen state for a process list: item lists, responsible users and the selected one,
 * sort and filter settings, loading and refresh flags, entity names and page counters, all with
 * defaults so an empty instance is valid.
 */
package net.lanlatia.odinn.process.list.presentation

import net.lanlatia.odinn.commands.domain.model.User
import net.lanlatia.odinn.common_commands.domain.FilterObjectData
import net.lanlatia.odinn.common_commands.presentation.filter.CommonCommandUiState
import net.lanlatia.odinn.common_commands.presentation.filter.ListCommandItemFilter
import net.lanlatia.odinn.common_commands.presentation.filter.ListItemSort
import net.lanlatia.odinn.process.list.presentation.model.ProcessListItemUiModel
import net.lanlatia.odinn.settings.presentation.entities.EntityNamesHolderUi

/**
 * The objects, sort and filters overrides satisfy CommonCommandUiState, so shared filter code
 * reads them here. A fresh instance starts with isLoading true, currentPage 1 and isLastPage
 * false.
 */
data class ProcessListState(
	val processes: List<ProcessListItemUiModel> = emptyList(),
	override val objects: List<FilterObjectData> = emptyList(),
	val processListUi: List<ProcessListItemUiModel> = emptyList(),
	override val sort: ListItemSort = ListItemSort(),
	override val filters: List<ListCommandItemFilter<ProcessListItemUiModel>> = emptyList(),
	val responsibles: List<User> = emptyList(),
	val selectedResponsible: User? = null,
	val isLoading: Boolean = true,
	val isRefreshing: Boolean = false,
	val entityNamesHolderUi: EntityNamesHolderUi = EntityNamesHolderUi.default(),
	val currentPage: Int = 1,
	val isLastPage: Boolean = false,
	val isLoadingMore: Boolean = false,
	val allProcesses: List<ProcessListItemUiModel> = emptyList()
) : CommonCommandUiState<ProcessListItemUiModel>
