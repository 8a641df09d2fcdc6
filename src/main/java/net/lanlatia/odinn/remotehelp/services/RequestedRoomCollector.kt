/*
 * Joins the Janus room once a non-null value is emitted, sends a join request on the publisher
 * handle and tracks its transaction so the reply can be matched.
 */
package net.lanlatia.odinn.remotehelp.services

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import timber.log.Timber

class RequestedRoomCollector(private val service: RemoteHelpService) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // The emitted value only triggers the join; the room id used below is read again from the
        // connection's requested_room_id.
        if (value == null) return
        // If the handle id, session, room, current user id or user name is missing, nothing is
        // sent.
        val handle_id = service.pubHandle.id.value ?: return
        val session_id = service.connection.session_id.value ?: return
        val roomId = service.connection.requested_room_id.value ?: return
        val userId = service.user.currentUser.value?.id ?: return
        val displayName = service.user.currentUser.value?.name ?: return
        // The user's numeric id is sent as a string, and the user's name is sent as the display
        // name.
        val room = Janus.JoinRoom(
            session_id = session_id,
            handle_id = handle_id,
            body = Janus.JoinRoomData(
                room = roomId,
                id = userId.toString(),
                display = displayName
            )
        )
        val req = Janus.Events.JoinRoom
        val message = service.json.encodeToString(room)
        Timber.tag("RemoteHelpService").d("Encoded message to ws: $message")
        val send = service.ws.send(message)
        if (send) {
            service.requests[room.transaction] = RemoteHelp.JanusTransaction(
                id = room.transaction,
                event = req
            )
        }
        Timber.tag("RemoteHelpService").d("Request ongoing: ${service.requests}")
    }
}
