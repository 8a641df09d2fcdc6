/*
 * Opens the checklist page for a leaf and its checklist. Both UUIDs pass through unchanged and may
 * be null, since nothing here checks them.
 */
package net.lanlatia.odinn.commands.presentation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import java.util.UUID

import net.lanlatia.odinn.destinations.ChecklistPageDestination

class CommandPageChecklistConfirmation(
    private val navigator: DestinationsNavigator
) : (UUID?, UUID?) -> Unit {
    override fun invoke(leafUuid: UUID?, leafChecklistUuid: UUID?) {
        navigator.navigate(ChecklistPageDestination(leafUuid, leafChecklistUuid))
    }
}
