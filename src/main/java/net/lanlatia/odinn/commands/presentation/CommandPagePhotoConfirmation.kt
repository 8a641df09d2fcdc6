/*
 * Opens the camera page for the current command and the given leaf, reading the command from
 * Compose State when invoked.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.runtime.State

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import java.util.UUID

import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.destinations.CameraPageDestination
import net.lanlatia.odinn.destinations.CommandPageDestination

class CommandPagePhotoConfirmation(
    private val cmdDelegate: State<CommandUI?>,
    private val navigator: DestinationsNavigator
) : (UUID?) -> Unit {

    override fun invoke(leafUuid: UUID?) {
        // Without a loaded command nothing happens, and leafUuid may be null. The command page
        // route goes in as the destination's third argument.
        cmdDelegate.value?.let { cmd ->
            navigator.navigate(CameraPageDestination(cmd.id, leafUuid, CommandPageDestination.route))
        }
    }
}
