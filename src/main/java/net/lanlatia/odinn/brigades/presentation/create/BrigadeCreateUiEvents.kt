/*
 * Defines UI events for the brigade creation screen.
 */
package net.lanlatia.odinn.brigades.presentation.create

import net.lanlatia.odinn.common.presentation.events.Event

/**
 * Sealed, so a when over these events can be exhaustive.
 */
sealed class BrigadeCreateUiEvents : Event {
    data object NavigateBack : BrigadeCreateUiEvents()
}
