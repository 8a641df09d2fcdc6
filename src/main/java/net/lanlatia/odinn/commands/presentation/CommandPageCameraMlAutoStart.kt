/*
 * Suspending helper that waits five seconds for a command with auto-start enabled, then requests a
 * video camera ML confirmation if the command qualifies.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.runtime.State

import kotlinx.coroutines.delay

import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.machine_learning.camera.presentation.CameraMlConfirmationType
import net.lanlatia.odinn.templates.data.model.ConfirmationType

internal suspend fun CommandPageCameraMlAutoStart(
    cmdDelegate: State<CommandUI?>,
    onCameraMlConfirmation: (CameraMlConfirmationType) -> Unit
) {
    val cmd = cmdDelegate.value ?: return
    if (!cmd.isAutoStartEnabled) return

    // The checks below use cmd as it was read before the delay, not a fresh value of cmdDelegate.
    delay(5000)
    // All three must hold: the confirmation type is video, an ML confirmation is present, and an
    // average time is set.
    if (
        cmd.confirmation?.confirmationTypeId == ConfirmationType.Video &&
        cmd.mlConfirmation != null &&
        cmd.template.command.averageTime != null
    ) {
        onCameraMlConfirmation(CameraMlConfirmationType.VIDEO)
    }
}
