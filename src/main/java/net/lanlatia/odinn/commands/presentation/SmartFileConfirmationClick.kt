/*
 * Binds a confirmation id and object id into a no-argument handler that forwards to onOpenFile.
 */
package net.lanlatia.odinn.commands.presentation

import java.util.UUID

class SmartFileConfirmationClick(
    private val actions: CommandPageActions,
    private val confirmationId: UUID,
    private val objectId: String
): (() -> Unit) {
    override fun invoke() {
        actions.onOpenFile(confirmationId, objectId)
    }
}
