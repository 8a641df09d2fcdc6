package net.lanlatia.odinn.common.presentation.events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState

/**
 * Collects the queue's events while the calling composable is in composition and hands each one
 * to [onEvent].
 */
@Composable
fun EventQueue.ObserveEvents(onEvent: (Event) -> Unit) {
    val currentOnEvent by rememberUpdatedState(onEvent)
    LaunchedEffect(this) {
        events.collect { currentOnEvent(it) }
    }
}
