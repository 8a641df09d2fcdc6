package net.lanlatia.odinn.base.mvi

/**
 * A Reducer takes the current state and an action, and returns a new state.
 *
 * It should be a pure function (no side effects).
 *
 * @param S The type of State.
 * @param A The type of Action.
 */
fun interface Reducer<S : State, A : Action> {
    /**
     * Returning an equal state emits nothing, since StateFlow skips values equal to the current
     * one.
     */
    fun reduce(currentState: S, action: A): S
}
