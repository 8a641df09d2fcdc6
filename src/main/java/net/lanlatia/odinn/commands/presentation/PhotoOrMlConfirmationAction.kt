/*
 * Picks one of two confirmation paths: when machine learning is used, it starts a camera ML
 * confirmation of type SHOT and ignores the UUID; otherwise it hands the leaf UUID, which may be
 * null, to the photo confirmation callback.
 */
package net.lanlatia.odinn.commands.presentation

import java.util.UUID
import net.lanlatia.odinn.machine_learning.camera.presentation.CameraMlConfirmationType

internal class PhotoOrMlConfirmationAction(
    private val onCameraMlConfirmation: (CameraMlConfirmationType) -> Unit,
    private val onPhotoConfirmation: (UUID?) -> Unit,
) : (UUID?, Boolean) -> Unit {
    override fun invoke(leafUuid: UUID?, isMlUsed: Boolean) {
        if (isMlUsed) {
            onCameraMlConfirmation(CameraMlConfirmationType.SHOT)
        } else {
            onPhotoConfirmation(leafUuid)
        }
    }
}
