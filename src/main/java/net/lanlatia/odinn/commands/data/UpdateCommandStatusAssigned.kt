package net.lanlatia.odinn.commands.data

import androidx.core.content.edit
import com.github.michaelbull.result.map
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.runCatching
import java.util.UUID
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiCommandStatusUpdate
import timber.log.Timber

internal suspend fun updateCommandStatusAssigned(
    repository: CommandsRepositoryImpl,
    id: UUID,
) {
    // runCatching turns a failed API call or a refused status into an error result, so the flag,
    // timestamp and local status change only after the server accepts Assigned.
    runCatching {
        repository.commandsApi.UpdateCommandStatus(
            commandId = id,
            update =
                ApiCommandStatusUpdate(
                    status = ApiCommand.Status.Assigned,
                ),
        ).also { check(it.isSuccessful) { "HTTP ${it.code()}" } }
    }.map { _ ->
        repository._commandInProgress.value = false
        repository.preferences.edit {
            putString("command_assigned_at", repository.currentTimestamp())
        }
        LocalCommandState.updateCommandsStatus("assigned")
    }.onFailure { error ->
        Timber.tag(CommandsRepositoryImpl.TAG).e(error, "Failed to update command $id status to Assigned")
    }
}
