package net.lanlatia.odinn.base.mvi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * A base implementation of [Store] for the MVI architecture.
 *
 * @param S The type of state managed by this store (must implement [State]).
 * @param A The type of action handled by this store (must implement [Action]).
 *
 * @param initialState The initial state of the application.
 * @property reducer The logic that updates the state based on actions.
 * @property middlewareList Optional list of middlewares that can intercept actions.
 */
open class BaseStore<S : State, A : Action>(
    initialState: S,
    private val reducer: Reducer<S, A>,
    private val middlewareList: List<Middleware<S, A>> = emptyList(),
) : Store<S, A>() {

    /**
     * Internal mutable state flow holding the current state.
     * Initialized with [initialState].
     */
    private val _state = MutableStateFlow(initialState)

    /**
     * Publicly accessible state flow.
     * Emits the current state of the application.
     */
    override val state: StateFlow<S> = _state

    /**
     * Returns once the action has been processed and the state reduced, so dispatches awaited
     * in sequence are applied in order.
     */
    override suspend fun dispatch(action: A) {
        // Runs middlewares, then reduces the state, on the IO dispatcher
        withContext(Dispatchers.IO) {
            // Middlewares run in list order, each before this action is reduced.
            middlewareList.forEach { middleware ->
                middleware.process(action, _state.value, this@BaseStore)
            }
            // update retries reduce if another dispatch changes state meanwhile, so reduce must be
            // side-effect free.
            _state.update { currentState -> reducer.reduce(currentState, action) }
        }
    }
}
