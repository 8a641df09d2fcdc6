/*
 * When a Janus session id arrives, asks the server to attach a plugin handle to that session and
 * records the transaction. It then has the service rebuild its subscriber handle.
 */
package net.lanlatia.odinn.remotehelp.services

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import timber.log.Timber

class SessionCreatedCollector(private val service: RemoteHelpService) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        Timber.tag("RemoteHelpService").d("Session ID collected: $value")
        if (value == null) return
        // The session id that is sent is re-read from the connection rather than taken from the
        // emitted value.
        val session_id = service.connection.session_id.value ?: return
        val attach = Janus.AttachEvent(session_id = session_id)
        val req = Janus.Events.AttachToHandle
        val message = service.json.encodeToString(attach)
        Timber.tag("RemoteHelpService").d("Encoded message to ws: $message")
        val send = service.ws.send(message)
        if (send) {
            service.requests[attach.transaction] = RemoteHelp.JanusTransaction(
                id = attach.transaction,
                event = req
            )
        }
        Timber.tag("RemoteHelpService").d("Request ongoing: ${service.requests}")
        // Runs whether or not the attach message was sent.
        service.recreateSubHandle()
    }
}
