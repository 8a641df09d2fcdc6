/*
 * Checks a code entered for the command currently held in LocalCommandState. Without a leaf
 * confirmation, the code must match one of the current template's barcodes, and a match completes
 * the whole command. With a Barcode leaf confirmation, the code must equal that confirmation's
 * expected code, and a match marks the leaf confirmed and sends the code as its result. A mismatch
 * in either branch sends the wrong-barcode notification.
 */
package net.lanlatia.odinn.commands.data

import net.lanlatia.odinn.R
import net.lanlatia.odinn.commands.data.model.ApiConfirmationStatus
import net.lanlatia.odinn.commands.data.model.JsonString
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.templates.data.model.ConfirmationType
import timber.log.Timber

internal class CodeConfirmationHandler(
    private val code: String,
    private val leafConfirmation: CommandConfirmationUI?,
    private val repository: CommandsRepositoryImpl,
) {
    suspend fun run() {
        Timber.tag(CommandsRepositoryImpl.TAG).d("Code confirmation entered with code: $code")
        // With no current command or a blank code the method returns without notifying anyone.
        val current = LocalCommandState.currentCommand.value ?: return
        if (code.isBlank()) return
        if (leafConfirmation == null) {
            // Without a leaf confirmation the code is checked against the template's barcodes
            if (current.template.command.confirmationType == "Barcode") {
                val barcodes = current.template.barcodes.map { it.code }
                if (barcodes.contains(code)) {
                    repository.completeCommandUnconditionally(current.command.id)
                } else {
                    repository.notificationsService.sendNotification(
                        R.string.notification_command_title,
                        R.string.notification_command_wrongbarcode,
                    )
                }
            }
        } else {
            // Leaf confirmations that are not barcodes ignore the code.
            if (leafConfirmation.confirmationTypeId != ConfirmationType.Barcode) return
            // The confirmation's own object string wins, and the barcode table is read by objectId
            // only when it is null. If both are missing, checkingCode is null, so an entered code
            // such as "X" never matches and the user gets the wrong-barcode notification.
            val checkingCode = leafConfirmation.confirmationObject ?: leafConfirmation.objectId
                ?.let { repository.templatingDao.getBarcode(it)?.code }

            Timber.tag(CommandsRepositoryImpl.TAG).e("checkingCode: $checkingCode")

            // The match is exact and case-sensitive.
            if (code == checkingCode) {
                repository.updateConfirmationStatus(
                    leafConfirmation.id,
                    ApiConfirmationStatus(ApiConfirmationStatus.ConfirmationStatus.confirmed),
                )
                repository.sendConfirmationResults(leafConfirmation.id, JsonString.create(code))
            } else {
                repository.notificationsService.sendNotification(
                    R.string.notification_command_title,
                    R.string.notification_command_wrongbarcode,
                )
            }
        }
    }
}
