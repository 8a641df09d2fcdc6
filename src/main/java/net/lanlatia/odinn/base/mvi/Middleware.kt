package net.lanlatia.odinn.base.mvi

/**
 * A Middleware intercepts actions before they reach the Reducer.
 *
 * Useful for side effects like logging, asynchronous calls, or analytics.
 *
 * @param S The type of State.
 * @param A The type of Action.
 */
interface Middleware<S : State, A : Action> {
    /**
     * Called before the reducer, so the given state does not yet reflect this action.
     */
    suspend fun process(action: A, currentState: S, store: Store<S, A>)
}
