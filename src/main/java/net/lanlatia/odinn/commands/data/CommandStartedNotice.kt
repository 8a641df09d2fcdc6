/*
 * Announces a started command over LoRa, waits half a second, then flags a command as in progress.
 */
package net.lanlatia.odinn.commands.data

import java.util.UUID

import kotlinx.coroutines.delay

import net.lanlatia.odinn.lora.domain.LoraMessages

internal suspend fun CommandsRepositoryImpl.commandStartedNotice(id: UUID) {
    loraService.enqueueLoraMessage(LoraMessages.CommandStarted(id))
    delay(500)
    _commandInProgress.value = true
}
