/*
 * Forwards incoming LoRa messages to the commands repository. A new-command message and a retreat
 * message each go to their own receive method, and other message types are ignored.
 */
package net.lanlatia.odinn.commands.data

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.runCatching
import kotlinx.coroutines.flow.FlowCollector
import net.lanlatia.odinn.lora.domain.LoraMessages
import timber.log.Timber

class LoraMessagesCollector(private val commandsRepository: CommandsRepositoryImpl) :
    FlowCollector<LoraMessages.IncomingLoraMessage> {

    override suspend fun emit(value: LoraMessages.IncomingLoraMessage) {
        // Only the exception's toString is logged, so no stack trace is kept.
        runCatching {
            // This is the same catch-and-log pattern as the Firebase collector, so one bad message
            // does not stop collection.
            when (value) {
                is LoraMessages.NewCommandAssigned -> {
                    commandsRepository.receiveNewCommandFromLora(value)
                }

                is LoraMessages.CommandRetreat -> {
                    commandsRepository.receiveCommandRetreatFromLora(value)
                }

                else -> Unit
            }
        }.onFailure {
            Timber.tag(CommandsRepositoryImpl.TAG).e(it.toString())
        }
    }


}
