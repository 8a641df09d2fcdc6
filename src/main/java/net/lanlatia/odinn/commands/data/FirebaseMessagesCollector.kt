/*
 * Routes each incoming Firebase notification to the commands repository. A new assignment is added
 * to the waiting list. A cancel or revoke removes the command by id and records the matching
 * status. Anything else only produces a debug log.
 */
package net.lanlatia.odinn.commands.data

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.runCatching
import kotlinx.coroutines.flow.FlowCollector
import net.lanlatia.odinn.commands.domain.model.Command
import net.lanlatia.odinn.notifications.services.FirebaseMessages
import timber.log.Timber

class FirebaseMessagesCollector(private val commandsRepository: CommandsRepositoryImpl) :
    FlowCollector<FirebaseMessages.FirebaseNotification> {

    // Failures while handling a notification are caught and logged.
    override suspend fun emit(value: FirebaseMessages.FirebaseNotification) {
        // Catching here matters because an exception thrown from emit would propagate to the
        // collect call and end collection of the flow. Later notifications would then be lost.
        runCatching {
            Timber.tag(CommandsRepositoryImpl.TAG).e("FB noti: $value")
            when (value) {
                is FirebaseMessages.NewCommandAssigned -> {
                    commandsRepository.addFirebaseCommandToWaitingList(value)
                }

                is FirebaseMessages.CommandCanceled -> {
                    // Cancel and revoke share one repository call and differ only in the status
                    // passed. For example, CommandRevoked with id X removes X as Status.Revoked.
                    commandsRepository.removeCommandFromWaitingList(
                        value.id,
                        Command.Status.Canceled
                    )
                }

                is FirebaseMessages.CommandRevoked -> {
                    commandsRepository.removeCommandFromWaitingList(
                        value.id,
                        Command.Status.Revoked
                    )
                }

                else -> {
                    // Any other notification subtype falls through to here and changes no state.
                    Timber.tag(CommandsRepositoryImpl.TAG).d("Unknown or no message")
                }
            }
        }.onFailure { e ->
            Timber.tag(CommandsRepositoryImpl.TAG).e(e, "Failed to handle FB noti: $value")
        }
    }

}
