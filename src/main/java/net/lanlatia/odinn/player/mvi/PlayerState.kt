/*
 * Immutable screen state; a null isPlayAction means no encoder tap since the last reset.
 */
package net.lanlatia.odinn.player.mvi

import net.lanlatia.odinn.base.mvi.State

data class PlayerState(
    val isOnScreen: Boolean = false,
    val isPlayAction: Boolean? = null
) : State
