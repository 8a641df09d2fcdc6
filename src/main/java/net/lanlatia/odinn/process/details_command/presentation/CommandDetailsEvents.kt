/*
 * The only event for command details is a request to navigate back.
 */
package net.lanlatia.odinn.process.details_command.presentation

import net.lanlatia.odinn.common.presentation.events.Event

sealed class CommandDetailsEvents : Event {
    data object NavigateBack : CommandDetailsEvents()
}
