package net.lanlatia.odinn.common.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Holds a state value, observable as [stateFlow] and changed atomically with [updateState]. */
class StateStore<T>(initial: T) {
    private val mutableStateFlow = MutableStateFlow(initial)

    val stateFlow: StateFlow<T> = mutableStateFlow.asStateFlow()

    val value: T get() = mutableStateFlow.value

    fun updateState(transform: (T) -> T) {
        mutableStateFlow.update(transform)
    }
}
