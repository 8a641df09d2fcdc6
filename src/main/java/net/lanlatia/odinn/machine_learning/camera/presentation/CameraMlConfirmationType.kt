package net.lanlatia.odinn.machine_learning.camera.presentation

/**
 * SHOT confirms by one photo, VIDEO by the frames analysed while recording.
 */
enum class CameraMlConfirmationType {
    SHOT,
    VIDEO,
}
