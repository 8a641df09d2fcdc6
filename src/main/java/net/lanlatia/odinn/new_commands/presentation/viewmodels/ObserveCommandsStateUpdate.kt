/*
 * Builds the state that follows a new commands emission: the partition's first list becomes
 * availableCommands, its second myCommands, and the loading flag is cleared. Objects, entity names
 * and the available-commands visibility from settings are copied in at the same time.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import kotlin.Pair

import net.lanlatia.odinn.common_commands.domain.FilterObjectData
import net.lanlatia.odinn.new_commands.domain.NewCommandItem
import net.lanlatia.odinn.new_commands.domain.NewCommandUiState
import net.lanlatia.odinn.settings.presentation.entities.EntityNamesHolderUi
import net.lanlatia.odinn.settings.presentation.entities.SettingsUi

private class ObserveCommandsStateUpdate(
    private val commandsPartition: Pair<List<NewCommandItem>, List<NewCommandItem>>,
    private val newData: List<NewCommandItem>,
    private val settings: SettingsUi,
    private val objects: List<FilterObjectData>,
    private val entityNames: EntityNamesHolderUi,
) : (NewCommandUiState) -> NewCommandUiState {
    override fun invoke(state: NewCommandUiState): NewCommandUiState {
        // The authors list keeps each non-null author once, in first-seen order; authors A, null,
        // B, A become A, B.
        return state.copy(
            availableCommands = commandsPartition.first,
            myCommands = commandsPartition.second,
            authors = newData.mapNotNull { it.author }.toSet().toList(),
            isProgress = false,
            objects=objects,
            isAvailableCommandsVisible = settings.isAvailableCommandsVisible,
            entityNamesHolderUi = entityNames
        )
    }
}
