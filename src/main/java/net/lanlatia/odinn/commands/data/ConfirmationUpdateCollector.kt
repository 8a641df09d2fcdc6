/*
 * Applies an updated confirmation to the command held in LocalCommandState. Nothing happens when
 * there is no current command, the command has no confirmation tree, or the emission is null. The
 * update is mapped to UI form; for Zone-type confirmations the zone is loaded through the DAO by
 * objectId, falling back to the zone already on the node with the same id, so a failed lookup
 * keeps a known zone. The patched command replaces the shared state, then the repository checks
 * related objects to load.
 */
package net.lanlatia.odinn.commands.data

import java.util.UUID

import kotlinx.coroutines.flow.FlowCollector

import net.lanlatia.odinn.commands.data.model.ApiCommand.ApiCommandConfirmation
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.positioning.domain.model.Zone
import net.lanlatia.odinn.templates.data.model.ConfirmationType

class ConfirmationUpdateCollector(
    private val repository: CommandsRepositoryImpl
) : FlowCollector<ApiCommandConfirmation?> {

    override suspend fun emit(confirmation: ApiCommandConfirmation?) {
        val cmd = LocalCommandState.commandUI.value ?: return
        if (cmd.confirmation == null) return

        val mapper = repository.toUiConfirmationMapper

        val ui = confirmation?.let {
            mapper.mapToUi(confirmation)
        } ?: return

        // Read from the tree as stored before this update, so it reflects the previous zone for
        // this id.
        val existingZoneForId = findZoneById(
            cmd.confirmation,
            ui.id
        )

        val updatedUi = when (ui.confirmationTypeId) {
            ConfirmationType.Zone -> {
                ui.copy(
                    zone = ui.objectId?.let { repository.zonesDao.getById(it) }?.let {
                        repository.zoneMapper.mapToDomain(it)
                    } ?: existingZoneForId
                )
            }
            else -> ui
        }

        LocalCommandState.updateCommandUI(
            cmd.updateConfirmation(updatedUi)
        )
        repository.checkRelatedObjectsToLoad(updatedUi)
    }

    // Breadth-first search of the confirmation tree for the zone of the confirmation with the given id.
    private fun findZoneById(root: CommandConfirmationUI?, targetId: UUID?): Zone? {
        if (root == null) return null
        if (root.id == targetId) return root.zone

        val queue: ArrayDeque<CommandConfirmationUI> = ArrayDeque()
        queue.addAll(root.children)

        while (queue.isNotEmpty()) {
            val curr = queue.removeFirst()
            if (curr.id == targetId) return curr.zone
            queue.addAll(curr.children)
        }

        return null
    }
}
