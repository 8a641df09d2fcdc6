package net.lanlatia.odinn.common.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import net.lanlatia.odinn.common.presentation.events.EventQueue

open class BaseViewModel<State>(initialState: State) : ViewModel() {
    private val _stateFlow: MutableStateFlow<State> = MutableStateFlow(initialState)


    val stateFlow: StateFlow<State> = _stateFlow.asStateFlow()

    /**
     * Snapshot of the current value; read stateFlow to observe later changes.
     */
    val state: State get() = stateFlow.value

    val events : EventQueue = EventQueue()

    /**
     * MutableStateFlow.update retries the transform until its compare-and-set succeeds, so
     * concurrent callers never lose updates, but the transform may run more than once.
     * The current state is both the receiver and the argument, so callers may write either
     * `copy(…)` or `it.copy(…)`.
     */
    fun updateState(transform: State.(State) -> State) {
        _stateFlow.update { it.transform(it) }
    }

}
