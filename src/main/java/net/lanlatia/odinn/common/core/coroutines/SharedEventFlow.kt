package net.lanlatia.odinn.common.core.coroutines

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A hot stream of events with no replay: each event reaches the collectors present when it is
 * emitted. A slow collector drops the oldest buffered events instead of blocking the emitter.
 */
class SharedEventFlow<T>(bufferCapacity: Int = 64) {
    private val flow = MutableSharedFlow<T>(
        replay = 0,
        extraBufferCapacity = bufferCapacity,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    suspend fun emit(value: T) = flow.emit(value)

    fun tryEmit(value: T): Boolean = flow.tryEmit(value)

    suspend fun collect(collector: FlowCollector<T>): Nothing = flow.collect(collector)

    fun asSharedFlow(): SharedFlow<T> = flow.asSharedFlow()
}
