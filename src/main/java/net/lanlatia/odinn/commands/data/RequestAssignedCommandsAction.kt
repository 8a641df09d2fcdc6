/*
 * A callback that queues a LoRa request for the assigned commands; when built with skipLora set to
 * true, invoking it does nothing.
 */
package net.lanlatia.odinn.commands.data

import net.lanlatia.odinn.lora.domain.LoraMessages

internal class RequestAssignedCommandsAction(
    private val skipLora: Boolean,
    private val repository: CommandsRepositoryImpl,
) : () -> Unit {
    override fun invoke() {
        if (!skipLora) {
            repository.loraService.enqueueLoraMessage(LoraMessages.RequestAssignedCommands())
        }
    }
}
