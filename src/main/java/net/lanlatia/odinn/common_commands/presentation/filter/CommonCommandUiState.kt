/*
 * State that a filterable command list screen reads: the active sort, the selectable objects and
 * the applied filters.
 */
package net.lanlatia.odinn.common_commands.presentation.filter

import net.lanlatia.odinn.common_commands.domain.FilterObjectData

interface CommonCommandUiState<T>  {
    val sort: ListItemSort
    val objects: List<FilterObjectData>
    val filters: List<ListCommandItemFilter<T>>
}
