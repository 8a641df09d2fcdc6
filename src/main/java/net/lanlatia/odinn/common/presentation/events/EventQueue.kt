package net.lanlatia.odinn.common.presentation.events

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Queue of one-off events: each offered event is delivered once, to one collector, even if it was
 * offered while no page was observing.
 */
class EventQueue {
    private val channel = Channel<Event>(Channel.UNLIMITED)

    val events: Flow<Event> = channel.receiveAsFlow()

    fun offerEvent(event: Event) {
        channel.trySend(event)
    }
}
