package net.lanlatia.odinn.remotehelp

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performClick
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import net.lanlatia.odinn.notifications.services.OdinnFirebaseMessagingService
import net.lanlatia.odinn.testing.StartedApp
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import stubs.server.Janus
import stubs.server.StubServer
import stubs.server.asRec
import stubs.server.now
import stubs.server.parse
import stubs.server.rec

/** Remote help from the command page and from a push: the call's room on the stand-in Janus, the overlay, the end. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class RemoteHelpJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    private val master = "Смирнова Анна Викторовна"

    /** Icon buttons without text: the command page's info bar (location, audio, call, exit), then the overlay's. */
    private fun iconButtons() = app.compose.onAllNodes(
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))

    private fun waitFor(what: () -> Boolean) = app.compose.waitUntil(60_000) { app.compose.waitForIdle(); what() }

    /** A Janus client of another user publishing a camera in [room]; closing its socket leaves the room. */
    private fun publishes(room: String, id: String, display: String): WebSocket {
        val replies = LinkedBlockingQueue<Map<String, Any?>>()
        val ws = OkHttpClient().newWebSocket(Request.Builder().url(StubServer.janusUrl).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) { replies += parse(text).asRec()!! }
        })
        fun id(message: String) = ws.send(message).let { replies.poll(10, TimeUnit.SECONDS)!!["data"].asRec()!!["id"] }
        val session = id("""{"janus":"create","transaction":"c"}""")
        val handle = id("""{"janus":"attach","session_id":$session,"plugin":"janus.plugin.videoroom","transaction":"a"}""")
        val message = """{"janus":"message","session_id":$session,"handle_id":$handle"""
        ws.send("""$message,"transaction":"j","body":{"request":"join","ptype":"publisher","room":"$room","id":"$id","display":"$display"}}""")
        ws.send("""$message,"transaction":"p","body":{"request":"configure"},"jsep":{"type":"offer","sdp":"v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:0\r\na=sendrecv\r\n"}}""")
        waitFor { Janus.publishers(room).any { it.publisherId == id && it.offer != null } }
        return ws
    }

    private fun push(vararg data: Pair<String, String>) {
        app.prefs.edit().putString(OdinnFirebaseMessagingService.firebaseToken, "device-token").commit()
        val service = Robolectric.buildService(OdinnFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("odinn@fcm.googleapis.com").setData(mapOf(*data)).build())
    }

    /** The worker's device has a front and a back camera. */
    private fun enterWithCameras() {
        val cameras = shadowOf(app.compose.activity.getSystemService(CameraManager::class.java)!!)
        listOf(CameraCharacteristics.LENS_FACING_FRONT, CameraCharacteristics.LENS_FACING_BACK).forEachIndexed { i, facing ->
            cameras.addCamera("$i", ShadowCameraCharacteristics.newCameraCharacteristics().also {
                shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing)
            })
        }
        app.enter("worker", "worker123")
        app.waitForText("Смазать направляющие")
    }

    /** The worker asks for help from the command page; the server opens the call it returns. */
    private fun requestCall(): Map<String, Any?> {
        enterWithCameras()
        iconButtons()[2].performClick()
        waitFor { StubServer.db.table("calls").isNotEmpty() }
        return StubServer.db.table("calls").values.single()
    }

    @Test
    fun callRequestedFromTheCommandPageIsJoinedAndFinishedFromTheOverlay() {
        // The server opens a call; the app publishes its camera and microphone in the call's room.
        val call = requestCall()
        val room = call["room"].toString()
        assertEquals(3L, call["user_id"])
        waitFor { Janus.publishers(room).any { it.publisherId == "3" && it.offer != null } }
        val me = Janus.publishers(room).single()
        assertEquals("Кузнецов Алексей Игоревич", me.display)
        assertTrue(me.offer, listOf("m=video", "m=audio", "a=sendrecv").all { it in me.offer!! })
        // The master joins the room; the app subscribes to their camera.
        publishes(room, "2", master)
        waitFor { Janus.subscribers(room).any { it.feed == "2" && it.answer != null } }
        // The overlay: maximize, loudspeaker or earpiece, camera switch and close.
        waitFor { iconButtons().fetchSemanticsNodes().size == 8 }
        // Maximize toggles the full-screen window down to a small one in the middle of the right edge.
        assertEquals(0f, iconButtons().fetchSemanticsNodes()[7].boundsInRoot.top)
        iconButtons()[4].performClick()
        waitFor { iconButtons().fetchSemanticsNodes()[7].boundsInRoot.top > 200f }
        val audio = app.compose.activity.getSystemService(AudioManager::class.java)!!
        assertTrue(audio.isSpeakerphoneOn)
        iconButtons()[5].performClick()
        waitFor { !audio.isSpeakerphoneOn }
        iconButtons()[7].performClick()
        waitFor { call["ended_at"] != null }
        waitFor { Janus.publishers(room).none { it.publisherId == "3" } && iconButtons().fetchSemanticsNodes().size == 4 }
    }

    @Test
    fun callEndsWhenTheMasterLeavesTheRoom() {
        val call = requestCall()
        val room = call["room"].toString()
        val masterSocket = publishes(room, "2", master)
        waitFor { Janus.subscribers(room).any { it.feed == "2" && it.answer != null } }
        masterSocket.close(1000, null)
        waitFor { call["ended_at"] != null }
        waitFor { iconButtons().fetchSemanticsNodes().size == 4 }
    }

    @Test
    fun callPushedByTheMasterJoinsTheirRoomAndEndsWithTheirEndPush() {
        enterWithCameras()
        val call = StubServer.db.put("calls", rec("id" to "ca11ca11-0000-4000-8000-000000000001", "url" to StubServer.janusUrl,
            "room" to "2001", "author_id" to 2L, "user_id" to 3L, "ended_at" to null, "length" to null, "created_at" to now()))
        publishes("2001", "2", master)
        publishes("2001", "4", "Оператор")
        push("type" to "call.you", "room" to "2001", "call_id" to call["id"].toString(), "author_id" to "2")
        // The app joins the master's room without asking for a call of its own and watches only the master's camera.
        waitFor { Janus.publishers("2001").any { it.publisherId == "3" && it.offer != null } }
        waitFor { Janus.subscribers("2001").any { it.answer != null } }
        assertEquals(listOf("2"), Janus.subscribers("2001").map { it.feed })
        assertEquals(1, StubServer.db.table("calls").size)
        // A pushed call opens in the small window.
        waitFor { iconButtons().fetchSemanticsNodes().size == 8 }
        assertTrue(iconButtons().fetchSemanticsNodes()[7].boundsInRoot.top > 200f)
        push("type" to "call.ended", "call_id" to call["id"].toString())
        waitFor { call["ended_at"] != null }
        waitFor { Janus.publishers("2001").none { it.publisherId == "3" } && iconButtons().fetchSemanticsNodes().size == 4 }
        assertFalse(Janus.subscribers("2001").any())
    }
}
