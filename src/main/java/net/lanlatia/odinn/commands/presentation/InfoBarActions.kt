/*
 * Groups the info bar's callbacks into one value; every default is a no-op, so callers pass only
 * the ones they handle.
 */
package net.lanlatia.odinn.commands.presentation

data class InfoBarActions(
    val onExit: suspend (() -> Unit) -> Unit = { },
    val requestCall: () -> Unit = {},
    val onAudioChange: () -> Unit = {},
    val onProfileClicked: () -> Unit = {},
    val onBeaconLocationChange: () -> Unit = {}
)
