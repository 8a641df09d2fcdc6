/*
 * One-off UI events for user creation, currently only back navigation.
 */
package net.lanlatia.odinn.users.presentation.create

import net.lanlatia.odinn.common.presentation.events.Event

sealed class UserCreateUiEvents : Event {
    data object NavigateBack : UserCreateUiEvents()
}
