/*
 * Watches an SDP operation and, once the local description is set, sends it to the Janus server as
 * a publish request over the service's web socket. The description passed in at construction is
 * what gets published, not the one from onCreateSuccess. The transaction is recorded in the
 * service's request map so a later reply can be matched to the publish event.
 */
package net.lanlatia.odinn.remotehelp.services

import kotlinx.serialization.encodeToString
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import timber.log.Timber

class OfferListener(private val desc: SessionDescription?, private val service: RemoteHelpService) :
    SdpObserver {
    override fun onCreateSuccess(sessionDescription: SessionDescription?) {
        Timber.tag("RemoteHelpService").e("onCreateSuccess: Description $sessionDescription")
    }

    override fun onSetSuccess() {
        Timber.tag("RemoteHelpService").d("In OfferListener")
        if (desc == null) return
        // The JSEP type is the description type's string form in lowercase, e.g. OFFER gives
        // offer.
        val offer = Janus.JsepData(
            type = desc.type.toString().lowercase(),
            sdp = desc.description
        )
        // If the handle, its id or the session id is missing, the publish is dropped without any
        // message.
        val plugin = service.pubHandle ?: return
        val handle_id = plugin.id.value ?: return
        val session_id = service.connection.session_id.value ?: return
        val sub =
            Janus.PublishStream(
                session_id = session_id,
                handle_id = handle_id,
                jsep = offer
            )
        val req = Janus.Events.Publish
        val message = service.json.encodeToString(sub)
        Timber.tag("RemoteHelpService").d("Encoded message to ws: $message")
        val send = service.ws.send(message)
        // Only a message the socket accepted is tracked as pending.
        if (send) {
            service.requests[sub.transaction] = RemoteHelp.JanusTransaction(
                id = sub.transaction,
                event = req
            )
        }
        Timber.tag("RemoteHelpService").d("Request ongoing: ${service.requests}")
        Timber.tag("RemoteHelpService").e("onSetSuccess")
    }

    override fun onCreateFailure(error: String?) {
        Timber.tag("RemoteHelpService").e("onCreateFailure: $error")
    }

    override fun onSetFailure(error: String?) {
        Timber.tag("RemoteHelpService").e("onSetFailure: $error")
    }
}
