/*
 * Queues a LoRa CommandAssigned message for the command. After a half-second pause, it marks a
 * command as in progress and stores the assignment time in preferences.
 */
package net.lanlatia.odinn.commands.data

import androidx.core.content.edit
import java.util.UUID
import kotlinx.coroutines.delay
import net.lanlatia.odinn.lora.domain.LoraMessages

internal suspend fun assignCommandDelayed(
    repository: CommandsRepositoryImpl,
    id: UUID,
) {
    repository.loraService.enqueueLoraMessage(
        LoraMessages.CommandAssigned(id),
    )
    delay(500)
    repository._commandInProgress.value = true
    repository.preferences.edit {
        putString("command_assigned_at", repository.currentTimestamp())
    }
}
