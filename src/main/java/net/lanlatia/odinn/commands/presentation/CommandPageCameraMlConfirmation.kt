/*
 * Turns a camera ML confirmation request into navigation to the camera ML page. It reads the
 * current command from Compose State each time it is invoked, not when it is built.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.runtime.State

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.destinations.CameraMlPageDestination
import net.lanlatia.odinn.machine_learning.camera.presentation.CameraMlConfirmationType

class CommandPageCameraMlConfirmation(
    private val cmdDelegate: State<CommandUI?>,
    private val navigator: DestinationsNavigator,
) : (CameraMlConfirmationType) -> Unit {
    override fun invoke(confirmationType: CameraMlConfirmationType) {
        // Nothing happens when no command is loaded or the command has no mlConfirmation, so the
        // page only opens when both are present.
        cmdDelegate.value?.mlConfirmation?.let { mlConfirmation ->
            navigator.navigate(CameraMlPageDestination(confirmationType, mlConfirmation))
        }
    }
}
