/*
 * Defines the user edit screen's single UI event, a request to navigate back.
 */
package net.lanlatia.odinn.users.presentation.edit

import net.lanlatia.odinn.common.presentation.events.Event

sealed class UserEditUiEvents: Event {
    data object NavigateBack: UserEditUiEvents()
}
