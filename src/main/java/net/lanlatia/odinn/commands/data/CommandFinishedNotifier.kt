/*
 * Announces a finished command by queueing a LoRa CommandFinished message, then removes the
 * command from the repository.
 */
package net.lanlatia.odinn.commands.data

import java.util.UUID
import net.lanlatia.odinn.lora.domain.LoraMessages

internal class CommandFinishedNotifier(
    private val repository: CommandsRepositoryImpl,
    private val id: UUID,
) {
    suspend fun run() {
        repository.loraService.enqueueLoraMessage(LoraMessages.CommandFinished(id))
        repository.removeCommand(id)
    }
}
