// Stand-in for the Janus gateway (videoroom plugin) that remote help talks to over a WebSocket:
// sessions, handles, rooms with publishers and subscribers, and the SDP offer/answer exchange.
package stubs.server

import java.util.concurrent.atomic.AtomicLong
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

object Janus {
    class Session(val id: Long, val ws: WebSocket)

    class Handle(val id: Long, val session: Session) {
        var room: String? = null
        var ptype: String? = null
        var publisherId: String? = null
        var display: String? = null
        var feed: String? = null
        var offer: String? = null
        var answer: String? = null
    }

    private val ids = AtomicLong(System.currentTimeMillis() % 1_000_000_000L * 1000)
    private val sessions = mutableMapOf<Long, Session>()
    private val handles = mutableMapOf<Long, Handle>()

    /** Publishers of a room (joined with ptype publisher), for tests. */
    fun publishers(room: String): List<Handle> = synchronized(this) { handles.values.filter { it.room == room && it.ptype == "publisher" } }

    /** Subscribers of a room (joined with ptype subscriber), for tests. */
    fun subscribers(room: String): List<Handle> = synchronized(this) { handles.values.filter { it.room == room && it.ptype == "subscriber" } }

    fun sessions(): List<Session> = synchronized(this) { sessions.values.toList() }

    fun reset() = synchronized(this) { sessions.clear(); handles.clear() }

    fun upgrade(request: RecordedRequest): MockResponse {
        val response = MockResponse().withWebSocketUpgrade(Listener())
        request.getHeader("Sec-WebSocket-Protocol")?.let { response.setHeader("Sec-WebSocket-Protocol", it.split(',').first().trim()) }
        return response
    }

    private class Listener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(Janus) { runCatching { handle(webSocket, parse(text).asRec() ?: return) }.onFailure {
                webSocket.send(write(rec("janus" to "error", "error" to rec("code" to 490, "reason" to it.toString()))))
            } }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = synchronized(Janus) { drop(webSocket) }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = synchronized(Janus) { drop(webSocket) }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null) }
    }

    private fun send(ws: WebSocket, msg: Rec) { ws.send(write(msg)) }

    private fun event(h: Handle, tx: Any?, data: Rec, jsep: Rec? = null): Rec = rec(
        "janus" to "event", "session_id" to h.session.id, "sender" to h.id, "transaction" to tx,
        "plugindata" to rec("plugin" to "janus.plugin.videoroom", "data" to data),
    ).apply { if (tx == null) remove("transaction"); if (jsep != null) put("jsep", jsep) }

    private fun publisherInfo(h: Handle): Rec = rec("id" to h.publisherId, "display" to h.display, "streams" to streams(h.offer.orEmpty()))

    /** Tells the other handles in the room (each once per session) about something. */
    private fun toRoom(from: Handle, data: Rec) {
        handles.values.filter { it.room == from.room && it.ptype == "publisher" && it.session !== from.session }
            .forEach { send(it.session.ws, event(it, null, data)) }
    }

    private fun handle(ws: WebSocket, msg: Rec) {
        val tx = msg["transaction"]
        // A trickle request gets the unknown-request error here, unlike Janus, which acknowledges
        // trickled ICE candidates with an ack.
        when (msg["janus"]) {
            "create" -> {
                // Sessions are never expired here, unlike Janus, which destroys a session that
                // sends no request within its session timeout.
                val s = Session(ids.incrementAndGet(), ws).also { sessions[it.id] = it }
                send(ws, rec("janus" to "success", "transaction" to tx, "data" to rec("id" to s.id)))
            }
            "attach" -> {
                val s = sessions[msg["session_id"].long()] ?: return error(ws, tx, 458, "No such session")
                val h = Handle(ids.incrementAndGet(), s).also { handles[it.id] = it }
                send(ws, rec("janus" to "success", "session_id" to s.id, "transaction" to tx, "data" to rec("id" to h.id)))
            }
            "keepalive" -> send(ws, rec("janus" to "ack", "session_id" to msg["session_id"], "transaction" to tx))
            "detach" -> { handles[msg["handle_id"].long()]?.let { leave(it) }; send(ws, rec("janus" to "success", "transaction" to tx)) }
            "destroy" -> { drop(ws); send(ws, rec("janus" to "success", "transaction" to tx)) }
            "message" -> {
                val h = handles[msg["handle_id"].long()] ?: return error(ws, tx, 459, "No such handle")
                send(ws, rec("janus" to "ack", "session_id" to h.session.id, "transaction" to tx))
                message(h, tx, msg["body"].asRec() ?: rec(), msg["jsep"].asRec())
            }
            else -> error(ws, tx, 453, "Unknown request '${msg["janus"]}'")
        }
    }

    private fun message(h: Handle, tx: Any?, body: Rec, jsep: Rec?) {
        val ws = h.session.ws
        when (body["request"]) {
            "join" -> {
                // Any room name is accepted and the room exists once joined, unlike the Janus
                // videoroom, where joining a room that was never created fails with No such room.
                h.room = body["room"]?.toString()
                h.ptype = body["ptype"]?.toString()
                if (h.ptype == "subscriber") {
                    val pub = publishers(h.room!!).firstOrNull { it.publisherId == body["feed"]?.toString() && it.offer != null }
                        ?: return send(ws, event(h, tx, rec("videoroom" to "event", "error_code" to 428, "error" to "No such feed (${body["feed"]})")))
                    h.feed = pub.publisherId
                    send(ws, event(h, tx, rec("videoroom" to "attached", "room" to h.room, "id" to pub.publisherId, "display" to pub.display),
                        rec("type" to "offer", "sdp" to direction(pub.offer!!, "sendonly"))))
                } else {
                    h.publisherId = (body["id"] ?: body["user_id"] ?: h.id).toString()
                    h.display = body["display"]?.toString()
                    val others = publishers(h.room!!).filter { it !== h && it.offer != null }
                    send(ws, event(h, tx, rec("videoroom" to "joined", "room" to h.room, "description" to "Комната ${h.room}",
                        "id" to h.publisherId, "private_id" to h.id, "publishers" to others.map(::publisherInfo))))
                    toRoom(h, rec("videoroom" to "event", "room" to h.room, "joining" to rec("id" to h.publisherId, "display" to h.display)))
                    // Publishers already in the room are announced the way later ones are.
                    if (others.isNotEmpty()) send(ws, event(h, null, rec("videoroom" to "event", "room" to h.room, "publishers" to others.map(::publisherInfo))))
                }
            }
            "configure", "publish" -> {
                val sdp = jsep?.get("sdp")?.toString()
                if (sdp != null) h.offer = sdp
                send(ws, event(h, tx, rec("videoroom" to "event", "room" to h.room, "configured" to "ok", "streams" to streams(h.offer.orEmpty())),
                    sdp?.let { rec("type" to "answer", "sdp" to direction(it, "recvonly")) }))
                if (sdp != null) toRoom(h, rec("videoroom" to "event", "room" to h.room, "publishers" to listOf(publisherInfo(h))))
            }
            "start" -> {
                h.answer = jsep?.get("sdp")?.toString()
                // No webrtcup or media events follow, unlike Janus, which sends them once the
                // PeerConnection is up.
                send(ws, event(h, tx, rec("videoroom" to "event", "room" to h.room, "started" to "ok")))
            }
            "leave", "unpublish" -> { leave(h); send(ws, event(h, tx, rec("videoroom" to "event", "room" to h.room, "left" to "ok"))) }
            else -> send(ws, event(h, tx, rec("videoroom" to "event", "error_code" to 423, "error" to "Unknown request '${body["request"]}'")))
        }
    }

    private fun leave(h: Handle) {
        // Unpublish is handled like leave: the handle leaves the room and others get leaving.
        // Janus instead keeps the participant in the room and announces unpublished.
        if (h.ptype == "publisher" && h.room != null) toRoom(h, rec("videoroom" to "event", "room" to h.room, "leaving" to h.publisherId))
        h.room = null
    }

    private fun drop(ws: WebSocket) {
        val gone = sessions.values.filter { it.ws === ws }
        gone.forEach { s -> handles.values.filter { it.session === s }.forEach { leave(it); handles.remove(it.id) }; sessions.remove(s.id) }
    }

    private fun error(ws: WebSocket, tx: Any?, code: Int, reason: String) =
        send(ws, rec("janus" to "error", "transaction" to tx, "error" to rec("code" to code, "reason" to reason)))

    /** The media sections of an SDP as the videoroom's stream list. */
    private fun streams(sdp: String): List<Rec> {
        val sections = sdp.split(Regex("\r?\n(?=m=)")).filter { it.startsWith("m=") }
        return sections.mapIndexed { i, s ->
            rec("type" to s.removePrefix("m=").substringBefore(' '), "mindex" to i,
                "mid" to (Regex("a=mid:(\\S+)").find(s)?.groupValues?.get(1) ?: i.toString()),
                "codec" to (Regex("a=rtpmap:\\d+ ([^/\\s]+)").find(s)?.groupValues?.get(1)?.lowercase() ?: ""))
        }
    }

    /** The same SDP with the media direction set, as the answer (recvonly) or the subscriber offer (sendonly). */
    private fun direction(sdp: String, dir: String): String = sdp.lines().joinToString("\r\n") { line ->
        when {
            // The answer and the subscriber offer are the peer's own SDP with only the direction,
            // setup and origin lines rewritten, so its ICE credentials and fingerprint are kept.
            // Janus writes SDP of its own.
            line.trim() in listOf("a=sendrecv", "a=sendonly", "a=recvonly") -> "a=$dir"
            line.startsWith("a=setup:") && dir == "recvonly" -> "a=setup:active"
            line.startsWith("o=") -> "o=- ${ids.get()} 2 IN IP4 127.0.0.1"
            else -> line
        }
    }
}
