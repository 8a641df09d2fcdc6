/*
 * Holds the command details screen's loaded project, command and users, with loading flags; it
 * starts in the loading state. Each button's visibility is computed on read from the command's
 * mapped ProcessStatus, so every flag is false while command is null. The review confirmation
 * buttons take precedence: while they are visible, the revoke and cancel buttons are hidden.
 */
package net.lanlatia.odinn.process.details_command.presentation

import net.lanlatia.odinn.process.common.data.model.ApiCommand
import net.lanlatia.odinn.process.common.data.model.ApiProject
import net.lanlatia.odinn.process.common.data.model.ApiUser
import net.lanlatia.odinn.process.common.domain.model.ProcessStatus
import net.lanlatia.odinn.process.common.domain.model.getProcessStatus

data class CommandDetailsState(
    val project: ApiProject? = null,
    val command: ApiCommand? = null,
    val users: List<ApiUser> = listOf(),
    val isLoading: Boolean = true,
    val isUpdating: Boolean = false
) {
    val isConfirmationButtonsVisible: Boolean
        get() {
            val command = command ?: return false
            // This needs an explicit true, so a missing template or a null flag hides the review
            // buttons.
            if (command.template?.isReviewRequired != true) return false
            val status = getProcessStatus(command.status)
            return status in listOf(ProcessStatus.PARTLY, ProcessStatus.REVIEW)
        }

    val isCompleteButtonVisible: Boolean
        get() {
            val command = command ?: return false
            val status = getProcessStatus(command.status)
            return status in listOf(ProcessStatus.STARTED, ProcessStatus.PAUSED)
        }

    val isRevokeButtonVisible: Boolean
        get() {
            if (isConfirmationButtonsVisible) return false
            val command = command ?: return false
            // Revoke needs a user on the command; for example, a STARTED command whose user is
            // null shows no revoke button.
            if (command.user == null) return false
            val status = getProcessStatus(command.status)
            return status !in listOf(
                ProcessStatus.CLOSED,
                ProcessStatus.DELETED,
                ProcessStatus.CANCELED
            )
        }

    val isCancelButtonVisible: Boolean
        get() {
            if (isConfirmationButtonsVisible) return false
            val command = command ?: return false
            // Unlike the complete and revoke checks, a null status returns false here before
            // mapping.
            val rawStatus = command.status ?: return false
            val status = getProcessStatus(rawStatus)
            return status in listOf(
                ProcessStatus.CREATED,
                ProcessStatus.ASSIGNED,
                ProcessStatus.STARTED,
                ProcessStatus.REVIEW,
                ProcessStatus.PARTLY
            )
        }

    val isRatingVisible: Boolean
        get() {
            val command = command ?: return false
            val rawStatus = command.status ?: return false
            val status = getProcessStatus(rawStatus)
            // Rating also needs isRatingAvailable, so a CLOSED command with that flag false still
            // hides the rating.
            return status == ProcessStatus.CLOSED && command.isRatingAvailable
        }
}
