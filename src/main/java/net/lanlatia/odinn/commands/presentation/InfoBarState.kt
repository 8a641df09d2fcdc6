/*
 * Immutable snapshot of the info bar's text, rating and visibility flags.
 */
package net.lanlatia.odinn.commands.presentation

/**
 * By default every flag is on except showVideo.
 */
data class InfoBarState(
    val userName: String = "Имя Пользователя",
    val zone: String = "",
    val rating: Double = 0.toDouble(),
    val showVideo: Boolean = false,
    val showRating: Boolean = true,
    val showLocation: Boolean = true,
    val showCall: Boolean = true,
    val remoteHelpEnabled: Boolean = true,
    val loudAudio: Boolean = true
)
