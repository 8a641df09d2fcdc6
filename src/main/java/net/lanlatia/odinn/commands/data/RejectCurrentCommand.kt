/*
 * Rejects a command over LoRa by queueing a rejection message, then removing the command locally.
 * The outcome is not checked.
 */
package net.lanlatia.odinn.commands.data

import java.util.UUID
import net.lanlatia.odinn.lora.domain.LoraMessages

class RejectCurrentCommand(
    private val commandsRepository: CommandsRepositoryImpl,
    private val id: UUID,
) {

    suspend operator fun invoke() {
        commandsRepository.loraService.enqueueLoraMessage(LoraMessages.CommandRejected(id))
        commandsRepository.removeCommand(id)
    }
}
