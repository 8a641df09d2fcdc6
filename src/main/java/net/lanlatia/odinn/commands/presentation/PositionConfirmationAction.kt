/*
 * Passes a confirmation ID to the view model's position confirmation handler and adds no checks or
 * state of its own.
 */
package net.lanlatia.odinn.commands.presentation

import java.util.UUID
import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

internal class PositionConfirmationAction(
    private val vm: CommandViewModel,
) : (UUID) -> Unit {
    override fun invoke(confirmationId: UUID) {
        vm.onPositionConfirmation(confirmationId)
    }
}
