/*
 * Sends each string as its own LoRa add-comment message for one command id, logging each string
 * first.
 */
package net.lanlatia.odinn.commands.data

import java.util.UUID

import kotlinx.coroutines.delay

import net.lanlatia.odinn.lora.domain.LoraMessages

import timber.log.Timber

internal suspend fun CommandsRepositoryImpl.sendSplitLoraComments(
    strings: List<String>,
    id: UUID
) {
    strings.forEach {
        Timber.Forest.tag(CommandsRepositoryImpl.TAG).d(it)
        loraService.enqueueLoraMessage(LoraMessages.AddComment(id, it))
        // Spaces consecutive messages 100 ms apart; an empty list sends nothing.
        delay(100)
    }
}
