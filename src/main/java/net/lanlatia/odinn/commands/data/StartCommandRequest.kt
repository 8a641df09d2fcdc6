/*
 * Reports a command as started to the server. If the response succeeds, it marks the command in
 * progress, applies the current zones when positioning is enabled, and stores the started status
 * locally. Any failure is logged.
 */
package net.lanlatia.odinn.commands.data

import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching

import java.util.UUID

import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiCommandStatusUpdate
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper

import timber.log.Timber

internal suspend fun CommandsRepositoryImpl.startCommandRequest(
    id: UUID,
    onCantStartCommand: () -> Unit
) {
    val requestBody = ApiCommandStatusUpdate(
        status = ApiCommand.Status.Started
    )
    val result = runCatching {
        commandsApi.UpdateCommandStatus(id, requestBody)
    }.onSuccess {
        // Runs whenever the call returns without throwing, before the response is checked, so
        // assigned commands are fetched even if the status update is rejected.
        getAssignedCommandsFunc(skipLora = true)
    }.andThen {
        responseToResultMapper(
            it, ResponseError("Error retrieving commands", it.code())
        )
    }
    result.onSuccess {
        _commandInProgress.value = true
        if (positioningEnabled) {
            onZoneAction(positioningService.zonesFlow.value)
        }
        LocalCommandState.updateCommandsStatus("started")

    }.onFailure {
        if (it is ResponseError) {
            // Only a ResponseError with code 422 calls onCantStartCommand; thrown exceptions and
            // other codes are only logged.
            if (it.code == 422)onCantStartCommand()
        }
        Timber.tag(CommandsRepositoryImpl.TAG).e("err: $it $result.")
    }
}
