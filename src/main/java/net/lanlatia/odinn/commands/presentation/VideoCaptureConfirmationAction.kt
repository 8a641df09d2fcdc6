/*
 * Starts video confirmation in one of two ways, chosen by the isMlUsed flag: through the camera ML
 * callback with type VIDEO, or by navigating to the video capture page.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import java.util.UUID
import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.destinations.VideoCapturePageDestination
import net.lanlatia.odinn.machine_learning.camera.presentation.CameraMlConfirmationType

internal class VideoCaptureConfirmationAction(
    private val onCameraMlConfirmation: (CameraMlConfirmationType) -> Unit,
    private val navigator: DestinationsNavigator,
    private val cmd: State<CommandUI?>,
) : (UUID?, Boolean, Boolean) -> Unit {
    override fun invoke(leafUuid: UUID?, isLeaf: Boolean, isMlUsed: Boolean) {
        if (isMlUsed) {
            onCameraMlConfirmation(CameraMlConfirmationType.VIDEO)
        } else {
            // This branch needs a loaded command, because cmd.value!! throws when the state holds
            // null; leafUuid may be null and is passed on together with isLeaf.
            navigator.navigate(VideoCapturePageDestination(cmd.value!!.id, leafUuid, isLeaf))
        }
    }
}
