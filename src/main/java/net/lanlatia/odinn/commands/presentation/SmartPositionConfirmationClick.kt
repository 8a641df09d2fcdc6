/*
 * Binds a confirmation id into a no-argument click handler that forwards to
 * onPositionConfirmation.
 */
package net.lanlatia.odinn.commands.presentation

import java.util.UUID

class SmartPositionConfirmationClick(
    private val actions: CommandPageActions,
    private val confirmationId: UUID
): (() -> Unit) {
    override fun invoke() {
        actions.onPositionConfirmation(confirmationId)
    }
}
