/*
 * Computes the next PlayerState from each action as a new value, without mutating the current one.
 */
package net.lanlatia.odinn.player.mvi

import net.lanlatia.odinn.base.mvi.Reducer

class PlayerReducer : Reducer<PlayerState, PlayerAction> {

    override fun reduce(currentState: PlayerState, action: PlayerAction): PlayerState {
        return when (action) {

            GoOnScreen -> {
                currentState.copy(isOnScreen = true)
            }

            GoOut -> {
                // Field values are reset to their defaults when the screen is exited.
                PlayerState()
            }

            EncoderTap -> {
                // Toggles play: null (no tap since entry) becomes true, true becomes false, and
                // false becomes true. So three taps after entering yield true, false, true.
                val isPlay = currentState.isPlayAction?.let { isPlay ->
                    !isPlay
                } ?: true

                currentState.copy(isPlayAction = isPlay)
            }
        }
    }
}
