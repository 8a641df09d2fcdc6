/*
 * Routes push notifications to the remote help service: call requests and calls to a person start
 * help, and a call end finishes help only if it matches the tracked call.
 */
package net.lanlatia.odinn.remotehelp.services

import kotlinx.coroutines.flow.FlowCollector
import net.lanlatia.odinn.notifications.services.FirebaseMessages

class NotificationCollector(private val service: RemoteHelpService): FlowCollector<FirebaseMessages.FirebaseNotification> {
    override suspend fun emit(value: FirebaseMessages.FirebaseNotification) {
        when (value) {
            is FirebaseMessages.CallRequested -> service.requestHelp(value.room,value.author)
            is FirebaseMessages.CallToPerson -> {
                // Stored before requestHelp so that a later CallEnded can be matched to this call.
                service.current_call_id.value = value.call
                service.requestHelp(value.room,value.author)
            }
            is FirebaseMessages.CallEnded -> {
                if(value.call == service.current_call_id.value) {
                    service.finishHelp()
                }
            }
            else -> {}
        }
    }
}
