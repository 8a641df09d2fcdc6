/*
 * Wraps BaseStore with player types, passing the single middleware as a one-element list alongside
 * the reducer and the initial state.
 */
package net.lanlatia.odinn.player.mvi

import javax.inject.Inject
import net.lanlatia.odinn.base.mvi.BaseStore

class PlayerStore @Inject constructor(
    private val initialState: PlayerState,
    private val reducer: PlayerReducer,
    private val middleware: PlayerMiddleware
) : BaseStore<PlayerState, PlayerAction>(
    initialState = initialState,
    reducer = reducer,
    middlewareList = listOf(middleware),
)
