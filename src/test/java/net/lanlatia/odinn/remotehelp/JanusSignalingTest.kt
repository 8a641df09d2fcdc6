/*
 * Runs a RemoteHelpService against the stub server's Janus WebSocket and checks the JSON messages
 * it sends, in order. The service is built from the app's Hilt component and RemoteHelpModule, and
 * its WebSocket is wrapped so every sent message is recorded in sent. Its coroutines run on a
 * StandardTestDispatcher, which moves only when pumpUntil runs it or the test advances virtual
 * time. A separate OkHttp client acts as the operator publishing in the same room, which lets the
 * service subscribe and answer. Finally the test checks the keepalive and that finishHelp ends the
 * call and closes the session on the server.
 */
package net.lanlatia.odinn.remotehelp.services

import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import net.lanlatia.odinn.notifications.services.FirebaseNotificationService
import net.lanlatia.odinn.remotehelp.data.RemoteHelpApi
import net.lanlatia.odinn.remotehelp.di.RemoteHelpModule
import net.lanlatia.odinn.remotehelp.di.WSAction
import net.lanlatia.odinn.testing.StartedApp
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.webrtc.SessionDescription
import stubs.server.Janus as JanusServer
import stubs.server.StubServer

/**
 * A remote help call's signaling with the stand-in Janus, as the logged-in worker: create, attach, join, configure
 * with the offer, subscribe to the operator's feed and start with the answer, keepalive, and finishing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class JanusSignalingTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Queued coroutine work runs only when this scheduler is run, and virtual time drives the
     * keepalive timer, so the test decides when the service makes progress.
     */
    private val dispatcher = StandardTestDispatcher()
    /**
     * The socket wrapper adds to this list while the test reads it. A copy-on-write list lets
     * those reads iterate while sends keep adding.
     */
    private val sent = CopyOnWriteArrayList<JsonObject>()

    /** The call's own coroutines run on [dispatcher]. */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * Runs the dispatcher's due tasks, then sleeps 10 ms so WebSocket replies on OkHttp threads
     * can arrive, and repeats until the condition holds. After 15 s of wall time it fails with
     * every message sent so far.
     */
    private fun pumpUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; sent: $sent" }
            dispatcher.scheduler.runCurrent()
            Thread.sleep(10)
        }
    }

    /** A RemoteHelpService on the app's own singletons and WebSocket module, with the messages it sends recorded. */
    private fun service(): RemoteHelpService {
        // The app's generated Hilt component, reached through the application.
        val component = (app.compose.activity.application as GeneratedComponentManagerHolder).componentManager().generatedComponent()
        // Reads a dependency from the component: first a field with that name, which is cast to
        // Provider and asked for its value. If there is no such field or it is null, a declared
        // method with that name is invoked instead.
        fun member(name: String): Any? = component.javaClass.declaredFields.firstOrNull { it.name == name }
            ?.apply { isAccessible = true }?.get(component)?.let { (it as Provider<*>).get() }
            ?: component.javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(component)
        val module = RemoteHelpModule()
        // The socket comes from a fresh module built on the app's prefs, not from the app's graph.
        val socket = module.provideWebsocket(module.provideWebsocketClient(app.prefs), app.prefs)
        // The wrapper delegates every WebSocket call to the real socket and overrides only send,
        // which records the parsed JSON before forwarding the text.
        val recording = WSAction { listener ->
            socket.action(listener).let { ws ->
                object : WebSocket by ws {
                    override fun send(text: String): Boolean {
                        sent += Json.parseToJsonElement(text).jsonObject
                        return ws.send(text)
                    }
                }
            }
        }
        return RemoteHelpService(recording, member("firebaseNotificationServiceProvider") as FirebaseNotificationService,
            app.compose.activity.userService, module.providesJson(), member("remoteHelpApi") as RemoteHelpApi,
            app.compose.activity, scope)
    }

    /** The operator at the other end publishes in [room] from a Janus client of its own. */
    private fun operatorPublishes(room: String) {
        // Replies arrive on OkHttp's listener thread and are queued here for the test thread,
        // which waits up to 10 s for each.
        val replies = LinkedBlockingQueue<JsonObject>()
        val ws = OkHttpClient().newWebSocket(Request.Builder().url(StubServer.janusUrl).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) { replies += Json.parseToJsonElement(text).jsonObject }
        })
        // Sends a request and takes the data.id of the next reply, so it relies on replies coming
        // back in order. The id is kept as its JSON text so it can be spliced into later messages
        // as is.
        fun id(message: String) = ws.send(message).let { replies.poll(10, TimeUnit.SECONDS)!!["data"]!!.jsonObject["id"].toString() }
        val session = id("""{"janus":"create","transaction":"o1"}""")
        val handle = id("""{"janus":"attach","session_id":$session,"plugin":"janus.plugin.videoroom","transaction":"o2"}""")
        // A shared prefix that is deliberately left unclosed: each send appends its own
        // transaction and body.
        val message = """{"janus":"message","session_id":$session,"handle_id":$handle"""
        // The operator joins the room as publisher "operator", then configures with a video offer,
        // which gives the service a feed to subscribe to and answer.
        ws.send("""$message,"transaction":"o3","body":{"request":"join","ptype":"publisher","room":"$room","id":"operator","display":"Оператор"}}""")
        ws.send("""$message,"transaction":"o4","body":{"request":"configure"},"jsep":{"type":"offer","sdp":"v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:0\r\na=rtpmap:96 VP8/90000\r\na=sendrecv\r\n"}}""")
    }

    /**
     * Leaves out keepalives so message counts and positions do not depend on timer ticks.
     */
    private fun signaling() = sent.filter { it.at("janus") != "keepalive" }

    /**
     * Walks into a nested object for each key before the last, then returns the last key's
     * primitive content. For example, at("body", "request") reads body.request. The result is null
     * if any step is missing.
     */
    private fun JsonObject.at(vararg path: String): String? =
        path.fold(this as JsonObject?) { obj, key -> if (key == path.last()) obj else obj?.get(key)?.jsonObject }
            ?.get(path.last())?.jsonPrimitive?.content

    @Test
    fun callSignalsWithJanusAndFinishes() {
        app.logIn("worker", "worker123")
        // The service needs the current user, so the test waits until the user service has one
        // after login.
        app.compose.waitUntil(30_000) { app.compose.activity.userService.currentUser.value != null }
        val user = app.compose.activity.userService.currentUser.value!!
        val help = service()

        help.requestHelp()
        // requestHelp creates the session and publisher handle and joins the room, and the service
        // then reports the publisher handle as joined.
        pumpUntil("publisher joined") { help.pubHandle.isRoomJoined.value }
        val room = help.connection.requested_room_id.value!!
        val session = help.connection.session_id.value!!
        // What RTCClient.call does once the local offer is set.
        help.offerListener(SessionDescription(SessionDescription.Type.OFFER, "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=sendrecv\r\n")).onSetSuccess()
        // The configure request is checked on the server side: the room must have a publisher with
        // this user's id that holds an offer.
        pumpUntil("offer configured") { JanusServer.publishers(room).any { it.publisherId == user.id.toString() && it.offer != null } }

        operatorPublishes(room)
        pumpUntil("subscribed to the operator") { help.subHandle.isRoomJoined.value }
        assertEquals(listOf(ConfParticipant("operator", "Оператор")), help.participants.value)
        // The subscriber's RTCClient answers the operator's offer.
        pumpUntil("start") { signaling().size == 7 }
        // A keepalive every 30 s once the session exists (the first tick may come before it).
        val pings = sent.size - 7
        dispatcher.scheduler.advanceTimeBy(30_001)
        pumpUntil("keepalive") { sent.size > 7 + pings }
        // The newest message must be a keepalive that carries the session id.
        assertEquals(listOf("keepalive", session.toString()), listOf(sent.last().at("janus"), sent.last().at("session_id")))

        val messages = signaling()
        assertEquals(listOf("create", "attach", "attach", "message/join", "message/configure", "message/join", "message/start"),
            messages.map { listOfNotNull(it.at("janus"), it.at("body", "request")).joinToString("/") })
        // The publisher join, at index 3, carries the room and the logged-in user's id and name.
        assertEquals(listOf(room, "publisher", user.id.toString(), user.name),
            listOf("room", "ptype", "id", "display").map { messages[3].at("body", it) })
        assertEquals("offer", messages[4].at("jsep", "type"))
        // The subscriber join, at index 5, targets the operator's feed in the same room.
        assertEquals(listOf(room, "subscriber", "operator"), listOf("room", "ptype", "feed").map { messages[5].at("body", it) })
        assertEquals("answer", messages[6].at("jsep", "type"))
        // The answer must include a video section, matching the operator's video offer.
        assertTrue(messages[6].at("jsep", "sdp")!!.contains("m=video"))

        help.finishHelp()
        // finishHelp must stamp a length on the stub's call record, and single fails if there is
        // more than one call. Then the session must disappear from Janus, the connection must be
        // inactive and ended_at must be set.
        pumpUntil("call ended on the server") { StubServer.db.table("calls").values.single()["length"] != null }
        pumpUntil("session closed") { JanusServer.sessions().none { it.id == session } }
        assertFalse(help.connection.state.isActive.value)
        assertNotNull(StubServer.db.table("calls").values.single()["ended_at"])
    }
}
