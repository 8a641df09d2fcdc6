package net.lanlatia.odinn.new_commands.domain

import net.lanlatia.odinn.commands.domain.model.User
import net.lanlatia.odinn.common_commands.domain.FilterObjectData
import net.lanlatia.odinn.common_commands.presentation.filter.CommonCommandUiState
import net.lanlatia.odinn.common_commands.presentation.filter.ListCommandItemFilter
import net.lanlatia.odinn.common_commands.presentation.filter.ListItemSort
import net.lanlatia.odinn.settings.presentation.entities.EntityNamesHolderUi

/**
 * A data class that represents the state of the new command UI.
 *
 * @property myCommands The list of the user's commands.
 * @property filteredMyCommands The list of the user's commands, filtered by the current filter.
 * @property availableCommands The list of available commands.
 * @property authors The list of authors.
 * @property selectedAuthor The selected author.
 * @property filters The list of filters to apply to the commands.
 * @property sort The sort order of the commands.
 * @property objects The list of objects associated with the commands.
 * @property isProgress Whether the UI is in progress.
 * @property isAvailableCommandsVisible Whether the available commands are visible.
 * @property entityNamesHolderUi The UI holder for the entity names.
 * @property canCreateNewProcess Whether the user can create a new process.
 * @property userId The ID of the user.
 */
data class NewCommandUiState(
    val myCommands: List<NewCommandItem>,
    val filteredMyCommands: List<NewCommandItem> = emptyList(),
    val availableCommands: List<NewCommandItem>,
    val authors: List<User> = emptyList(),
    val selectedAuthor: User? = null,
    override val filters: List<ListCommandItemFilter<NewCommandItem>> = emptyList(),
    override val sort: ListItemSort = ListItemSort(),
    override val objects: List<FilterObjectData> = emptyList(),
    val isProgress: Boolean,
    val isAvailableCommandsVisible: Boolean,
    val entityNamesHolderUi: EntityNamesHolderUi = EntityNamesHolderUi.default()
    ,
    val canCreateNewProcess: Boolean,
    val userId: Long?
) : CommonCommandUiState<NewCommandItem> {
    /**
     * A companion object for the [NewCommandUiState] class.
     */
    companion object {
        /**
         * Returns the initial state of the new command UI.
         *
         * @return The initial state of the new command UI.
         */
        fun initial() = NewCommandUiState(
            myCommands = listOf(),
            availableCommands = listOf(),
            isProgress = false,
            isAvailableCommandsVisible = true,
            canCreateNewProcess = false,
            userId = null
        )
    }
}
