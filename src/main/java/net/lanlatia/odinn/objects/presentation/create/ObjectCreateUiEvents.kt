/*
 * The one-off UI events of the object creation screen, whose only event is back navigation.
 */
package net.lanlatia.odinn.objects.presentation.create

import net.lanlatia.odinn.common.presentation.events.Event

sealed class ObjectCreateUiEvents : Event {
    data object NavigateBack : ObjectCreateUiEvents()
}
