package net.lanlatia.odinn.base.mvi

import timber.log.Timber

/**
 * This middleware is used to log dispatched actions for debugging and monitoring purposes.
 *
 * @param S The type of state managed by the application.
 * @param A Base type of action to be logged.
 */
class LoggingMiddleware<S : State, A: Action> : Middleware<S, A> {
    override suspend fun process(action: A, currentState: S, store: Store<S, A>) {
        // Logs only the action's class name, not its contents or state; anonymous classes log
        // null.
        Timber.tag("LoggingMiddleware").v("Processing action: ${action::class.simpleName}")
    }
}
