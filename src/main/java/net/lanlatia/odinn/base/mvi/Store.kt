package net.lanlatia.odinn.base.mvi

import kotlinx.coroutines.flow.StateFlow

/**
 * The Store is a central component in the MVI architecture.
 *
 * It holds the current state and allows the UI to observe state changes
 * and dispatch new actions.
 *
 * @param S The type of State.
 * @param A The type of Action.
 */
abstract class Store<S : State, A : Action> {
    abstract val state: StateFlow<S>
    /**
     * Completion means the action was processed; BaseStore has reduced the state by then.
     */
    abstract suspend fun dispatch(action: A)
}
