package net.lanlatia.odinn.commands.data

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching

import net.lanlatia.odinn.commands.presentation.entities.DeviceAttrUI

/**
 *  Send device attributes result to the server
 *  Group attributes by action id and send them in batches
 */
internal suspend fun CommandsRepositoryImpl.sendAttrsResult(attrs: List<DeviceAttrUI>, onSuccess: () -> Unit) {
    // Each action id group is handled on its own, so a failed group is reported and later groups
    // still run.
    attrs.groupBy { it.actionId }.forEach { (actionId, attrs) ->
        runCatching {
            processAttributesUpdate(attrs)
        }.onSuccess {
            // The action runs only after its group's attributes were updated without error.
            executeAction(actionId,onSuccess)

        }.onFailure {
            processError(it)
        }
    }
}
