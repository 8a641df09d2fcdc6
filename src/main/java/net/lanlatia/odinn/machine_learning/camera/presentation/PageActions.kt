/*
 * Holds the four camera page callbacks.
 */
package net.lanlatia.odinn.machine_learning.camera.presentation

/**
 * No callback has a default, so every one must be passed.
 */
data class PageActions(
    val onCancel: () -> Unit,
    val onStartVideo: () -> Unit,
    val onEndVideo: () -> Unit,
    val onShot: () -> Unit,
)
