/*
 * A sealed set of screen events whose only member is NavigateBack.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.common.presentation.events.Event

sealed class ProcessCreateUiEvents : Event {
    data object NavigateBack : ProcessCreateUiEvents()
}
