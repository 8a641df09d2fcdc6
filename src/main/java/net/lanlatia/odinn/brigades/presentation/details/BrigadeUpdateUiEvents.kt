/*
 * Event type for the brigade details screen; its only case is a request to navigate back.
 */
package net.lanlatia.odinn.brigades.presentation.details

import net.lanlatia.odinn.common.presentation.events.Event

sealed class BrigadeUpdateUiEvents : Event{
    data object NavigateBack: BrigadeUpdateUiEvents()
}
