/*
 * Builds the UI model for a command confirmation and maps its child confirmations through the same
 * method, so the whole tree is converted. When the confirmation names an objectId, the matching
 * positioning zone is attached. The lookup searches the repository's zone list first and then
 * checks the repository's current zone. Absent ML flag, quantifiable values and params are
 * replaced by false, empty strings and an empty list.
 */
package net.lanlatia.odinn.commands.data.mappers

import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.common.domain.ToUiMapper
import net.lanlatia.odinn.positioning.domain.model.Zone
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository
import javax.inject.Inject

public class ApiConfirmationToUiMapper @Inject constructor(
    private val zonesRepository: ZonesRepository
) : ToUiMapper<ApiCommand.ApiCommandConfirmation, CommandConfirmationUI> {

    /**
     * Each child goes through mapToUi, which in turn maps that child's own children, so the
     * recursion goes as deep as the input tree.
     */
    private fun mapChildrenToUiConfirmation(children: List<ApiCommand.ApiCommandConfirmation>): List<CommandConfirmationUI> {
        if (children.isEmpty())
            return emptyList()

        val commandConfirmationUIList = mutableListOf<CommandConfirmationUI>()
        for (confirmation in children) {
            commandConfirmationUIList.add(
                mapToUi(confirmation)
            )
        }
        return commandConfirmationUIList
    }

    override fun mapToUi(dataEntity: ApiCommand.ApiCommandConfirmation): CommandConfirmationUI {

        val objectId = dataEntity.objectId

        var objectZone: Zone? = null

        // Without an objectId no lookup runs and zone stays null.
        if (objectId != null) {
            objectZone = zonesRepository.getZones().find { it.id == objectId }
            if (objectZone == null) {
                // The fallback covers a current zone that getZones() does not contain; if neither
                // source matches, zone stays null.
                val current = zonesRepository.zone.value
                if (current != null && current.id == objectId) {
                    objectZone = current
                }
            }
        }

        return CommandConfirmationUI(
            id = dataEntity.id,
            confirmationTypeId = dataEntity.confirmationTypeId,
            confirmedAt = dataEntity.confirmedAt,
            isMlUsed = dataEntity.isMlUsed ?: false,
            stringValue = dataEntity.stringValue,
            objectId = dataEntity.objectId,
            quantifiableCurrentValue = dataEntity.quantifiableCurrentValue ?: "",
            quantifiableTargetValue = dataEntity.quantifiableTargetValue ?: "",
            params = dataEntity.params ?: emptyList(),
            children = mapChildrenToUiConfirmation(dataEntity.children),
            zone = objectZone
        )
    }
}
