/*
 * Passes a scanned barcode result and its UUID, which may be null, straight to the view model's
 * barcode confirmation handler.
 */
package net.lanlatia.odinn.commands.presentation

import java.util.UUID
import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

internal class BarcodeConfirmationAction(
    private val vm: CommandViewModel,
) : (UUID?, String) -> Unit {
    override fun invoke(uuid: UUID?, data: String) {
        vm.onBarcodeConfirmation(uuid, data)
    }
}
