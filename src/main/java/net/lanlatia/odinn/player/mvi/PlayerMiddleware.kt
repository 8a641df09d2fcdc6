/*
 * Receives each action, the current state and the store from the player store; as written, its
 * process body performs no work for any action.
 */
package net.lanlatia.odinn.player.mvi

import javax.inject.Inject
import net.lanlatia.odinn.base.mvi.Middleware
import net.lanlatia.odinn.base.mvi.Store

class PlayerMiddleware @Inject constructor() : Middleware<PlayerState, PlayerAction> {

    override suspend fun process(
        action: PlayerAction,
        currentState: PlayerState,
        store: Store<PlayerState, PlayerAction>
    ) {
    }
}
