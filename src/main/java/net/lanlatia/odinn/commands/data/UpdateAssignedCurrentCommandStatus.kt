package net.lanlatia.odinn.commands.data

import androidx.core.content.edit
import com.github.michaelbull.result.map
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.runCatching
import java.util.UUID
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiCommandStatusUpdate
import timber.log.Timber

internal suspend fun updateAssignedCurrentCommandStatus(
    repository: CommandsRepositoryImpl,
    id: UUID,
) {
    // runCatching turns a failed API call or a refused status into an error result, so the flag,
    // timestamp and refetch of assigned commands happen only on success.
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
        repository.getAssignedCommands()
    }.onFailure { error ->
        Timber.tag(CommandsRepositoryImpl.TAG).e(error, "Failed to update current command $id status to Assigned")
    }
}
