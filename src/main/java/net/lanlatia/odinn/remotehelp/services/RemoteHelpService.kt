/*
 * Runs a remote-help video call over a Janus WebSocket signalling link. requestHelp opens the
 * socket, and onOpen then asks for a session and starts a keepalive ticker. Each outgoing message
 * goes through sentToJanus, which stores its transaction id with the event that sent it in
 * requests. gotMessageHandler uses that stored event to decide how to read each reply, then writes
 * session ids, handle ids and room state into StateFlows. Collectors launched in init react to
 * those flows, and each of the two Janus handles (publisher and subscriber) holds its own RTC
 * client; finishHelp closes the socket and resets the shared state.
 */
package net.lanlatia.odinn.remotehelp.services

import android.content.Context
import arrow.core.Either
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.common.utils.tickerFlow
import net.lanlatia.odinn.notifications.services.FirebaseNotificationService
import net.lanlatia.odinn.remotehelp.data.RemoteHelpApi
import net.lanlatia.odinn.remotehelp.di.WSAction
import net.lanlatia.odinn.remotehelp.ext.AppSdpObserver
import net.lanlatia.odinn.remotehelp.ext.RTCClient
import net.lanlatia.odinn.remotehelp.services.Janus.AttachEvent
import net.lanlatia.odinn.remotehelp.services.Janus.BaseData
import net.lanlatia.odinn.remotehelp.services.Janus.CreateSessionEvent
import net.lanlatia.odinn.remotehelp.services.Janus.Events
import net.lanlatia.odinn.remotehelp.services.Janus.JanusPing
import net.lanlatia.odinn.remotehelp.services.Janus.JanusPublisher
import net.lanlatia.odinn.remotehelp.services.Janus.JoiningEvent
import net.lanlatia.odinn.remotehelp.services.Janus.JsepData
import net.lanlatia.odinn.remotehelp.services.Janus.StartSubscribe
import net.lanlatia.odinn.remotehelp.services.Janus.StartSubscribeData
import net.lanlatia.odinn.remotehelp.services.Janus.SubscribeTo
import net.lanlatia.odinn.remotehelp.services.Janus.SubscribeToData
import net.lanlatia.odinn.remotehelp.services.Janus.toConf
import net.lanlatia.odinn.remotehelp.services.joinedRoomHandler as joinedRoom
import net.lanlatia.odinn.users.services.UserService
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.webrtc.EglBase
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack
import timber.log.Timber

/**
 * Because this is a singleton, every injector shares one socket, one pair of handles and one
 * pending-request map.
 */
@Singleton
class RemoteHelpService @Inject constructor(
    private val wsAction: WSAction,
    private val notifications: FirebaseNotificationService,
    internal val user: UserService,
    internal val json: Json,
    internal val remoteHelpApi: RemoteHelpApi,
    @ApplicationContext val context: Context,
    @ApplicationScopeIO val appScope: CoroutineScope
) {
    /**
     * Holds the running keepalive ticker so that startKeepalive can cancel the previous one before
     * starting a new one, and finishHelp can stop it.
     */
    private var keepaliveMsg: Job? = null

    internal var remote_view: SurfaceViewRenderer? = null

    /**
     * This is assigned only in requestHelp, so calling finishHelp, answer or any send before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var ws: WebSocket //websocket interface
    //connection handle
    val connection: RemoteHelp.RemoteHelpConnection = RemoteHelp.RemoteHelpConnection()

    /**
     * One EGL context is created on first use and passed to every RTC client, including the
     * subscriber clients rebuilt after a participant leaves.
     */
    private val rootEglBase: EglBase by lazy { EglBase.create() }

    /**
     * Grows on "joining" events, shrinks on "leaving" events for known ids, and is emptied by
     * finishHelp; FinishWhenEmptyCollector watches it.
     */
    private val _participants = MutableStateFlow<List<ConfParticipant>>(listOf())
    val participants: StateFlow<List<ConfParticipant>> = _participants

    internal val _remoteVideo = MutableStateFlow<VideoTrack?>(null)
    val remoteVideo: StateFlow<VideoTrack?> = _remoteVideo

    /**
     * Set from requestHelp's roomId (null when none is given) and cleared by finishHelp.
     */
    internal val preffered_room_id = MutableStateFlow<String?>(null)

    /**
     * Both ids are cleared only after finishHelp has tried to end the call through remoteHelpApi.
     */
    internal val current_call_id = MutableStateFlow<UUID?>(null)
    internal val current_author_id = MutableStateFlow<Long?>(null)

    val pubHandle = RemoteHelp.JanusHandle()
    val subHandle = RemoteHelp.JanusHandle()

    /**
     * Maps a transaction UUID to the event that sent it. It is concurrent because sends run in
     * appScope coroutines while replies are read and removed in the WebSocket listener callbacks.
     */
    internal val requests = ConcurrentHashMap<UUID, RemoteHelp.JanusTransaction>()

    /**
     * The value is in seconds; startKeepalive turns it into a Duration.
     */
    val KEEPALIVE_INTERVAL = 30

    companion object {
        const val TAG = "RemoteHelpService"
    }

    /**
     * These collectors are launched once per instance and run on appScope for its whole life;
     * finishHelp does not cancel them, so a later requestHelp reuses them.
     */
    init {
        Timber.tag(TAG).d("Created")
        pushNotificationsHandler()
        sessionCreatedHandler()
        getRoomIdHandler()
        requestedRoomHandler()
        joinedRoomHandler(pubHandle)
        finishWhenEmpty()
    }

    /**
     * This only raises the failure flag; it does not close the socket or clear any state.
     */
    internal fun failRemoteHelp() {
        connection.state.isFailed.value = true
    }

    private fun pushNotificationsHandler() {
        appScope.launch {
            notifications.receivedMessages.filterNotNull().collect(NotificationCollector(this@RemoteHelpService))
        }
    }

    private fun callsPullHandler() {
        CallsPullFlow(
            tickerFlow(
                10.seconds,
                10.seconds,
            ), this
        ).launchIn(appScope)
    }

    /**
     * Each tick sends a ping only once a session id exists, so ticks before the CreateSession
     * reply send nothing. The ping is tagged Keepalive, so gotMessageHandler just drops its reply
     * from requests.
     */
    private fun startKeepalive() {
        keepaliveMsg?.run { cancel() }
        keepaliveMsg = tickerFlow(
            KEEPALIVE_INTERVAL.seconds
        ).onEach {
            connection.session_id.value?.run {
                JanusPing(this) sentToJanus Events.Keepalive
            }
        }.launchIn(appScope)

        Timber.tag(TAG).d("Keepalive refreshed")
    }

    /**
     * The reply to this request lands in the CreateSession branch of gotMessageHandler, which sets
     * session_id and so wakes SessionCreatedCollector.
     */
    private fun openConnectionHandler() {

        connection.state.isWsOpen.value = true
        val event = Events.CreateSession
        CreateSessionEvent() sentToJanus event

    }

    private fun sessionCreatedHandler() {
        appScope.launch {
            connection.session_id.collect(SessionCreatedCollector(this@RemoteHelpService))
        }
    }

    /**
     * The reply is tagged AttachToHandleSub and sets subHandle.id. Without a session this returns
     * silently.
     */
    internal fun recreateSubHandle() {
        val session = connection.session_id.value ?: return
        AttachEvent(session_id = session) sentToJanus Events.AttachToHandleSub
    }

    /**
     * pubHandle.id is set by the AttachToHandle branch of gotMessageHandler.
     */
    private fun getRoomIdHandler() {
        appScope.launch {
            pubHandle.id.collect(RoomIdCollector(this@RemoteHelpService))
        }
    }

    private fun requestedRoomHandler() {
        appScope.launch {
            connection.requested_room_id.collect(RequestedRoomCollector(this@RemoteHelpService))
        }
    }

    private fun joinedRoomHandler(handle: RemoteHelp.JanusHandle) {
        appScope.launch {
            // joinedRoom is the imported alias of the top-level joinedRoomHandler, which keeps the
            // call apart from this member of the same name.
            joinedRoom(handle)
        }
    }

    internal fun createAndAssignRTCClient(handle: RemoteHelp.JanusHandle) {
        // A failure to build the client is only logged, and handle.rtcClient keeps its previous
        // value.
        Either.catch {
            createRTCClient(handle)
        }.map {
            handle.rtcClient.value = it
            Timber.tag(TAG).d("RTC Client created")
        }.mapLeft {
            Timber.tag(TAG).e("RTC Client: ${it.message ?: ""}")
        }
    }

    fun setRemoteView(view: SurfaceViewRenderer) {
        Timber.tag(TAG).d("Setting remote view")
        remote_view = view
        // If the subscriber client does not exist yet, the view is only stored.
        remote_view?.run {
            subHandle.rtcClient.value?.initSurfaceView(this)
        }
    }

    private fun createRTCClient(handle: RemoteHelp.JanusHandle): RTCClient {
        // The observer is bound to the given handle so that its callbacks act on that handle's
        // client.
        return RTCClient(
            context, this, rootEglBase, RtcClientObserver(handle, this)
        )
    }

    private fun finishWhenEmpty() {
        appScope.launch {
            participants.collect(FinishWhenEmptyCollector(this@RemoteHelpService))
        }
    }


    /**
     * A non-null roomId marks the call as coming from a push, which later limits subscriptions to
     * the author's feed. A null author leaves any earlier author id in place.
     */
    fun requestHelp(roomId: String? = null, author: Long? = null) {
        connection.state.isActive.value = true

        preffered_room_id.value = roomId
        if (roomId != null) connection.state.fromPush.value = true

        if (author != null) current_author_id.value = author

        // Each call opens a new socket and replaces ws; the listener below reads and writes the
        // service's shared state.
        ws = wsAction.action(object : WebSocketListener() {
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                Timber.tag(TAG).d("ws closed")
                connection.state.isWsOpen.value = false
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                Timber.tag(TAG).d("ws closing")
            }

            // A failure is only logged here.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                Timber.tag(TAG).d("ws failure: ${t.message}, \n with response: ${response?.message}")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                Timber.tag(TAG).d("ws new message: $text")
                gotMessageHandler(text)
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)
                Timber.tag(TAG).d("ws new byte message")
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                Timber.tag(TAG).d("ws opened, response: ${response.message}")
                // The session request goes out before the keepalive starts; keepalive ticks do
                // nothing until the session id arrives.
                openConnectionHandler()
                startKeepalive()
            }
        })
    }

    /**
     * The reply is matched to its request by transaction id. For example, if transaction "…" was
     * stored as CreateSession and the reply's data.id is "123", then session_id becomes 123 and
     * the entry is removed. Messages with no transaction or an unknown one get a null event and
     * fall to the else branch. Bad JSON, a non-object message, an invalid UUID or a non-numeric id
     * makes the code throw, and Either.catch logs it. Because Either.catch is inline, each return
     * exits this whole method.
     */
    fun gotMessageHandler(text: String) {
        Either.catch {
            val message = json.parseToJsonElement(text)
            val transactionId = message.jsonObject["transaction"]?.jsonPrimitive?.contentOrNull
            Timber.tag(TAG).d("Message transaction: $transactionId")
            val transaction = transactionId?.let {
                UUID.fromString(it)
            }
            val request = transaction?.let {
                requests[transaction]
            }
            // The reply is handled according to the request it answers
            val event = request?.event
            // An entry is removed only after its branch has read the fields it needs; an early
            // return on a missing field leaves the transaction in requests.
            when (event) {
                Events.Keepalive -> {
                    transaction?.let { requests.remove(it) }
                    return
                }

                Events.CreateSession -> {
                    val sess =
                        message.jsonObject["data"]?.jsonObject?.get("id")?.jsonPrimitive?.contentOrNull
                            ?: return
                    Timber.tag(TAG).d("Set current session id to $sess")
                    // toLong throws on a non-numeric id, and the surrounding Either.catch catches
                    // it.
                    connection.session_id.value = sess.toLong()
                    transaction?.let { requests.remove(it) }
                    return
                }

                Events.AttachToHandle -> {
                    val handler =
                        message.jsonObject["data"]?.jsonObject?.get("id")?.jsonPrimitive?.contentOrNull
                            ?: return
                    Timber.tag(TAG).d("Set current handle to $handler")
                    // Writing pubHandle.id wakes RoomIdCollector.
                    pubHandle.id.value = handler.toLong()
                    transaction?.let { requests.remove(it) }
                    return
                }

                Events.AttachToHandleSub -> {
                    val handler =
                        message.jsonObject["data"]?.jsonObject?.get("id")?.jsonPrimitive?.contentOrNull
                            ?: return
                    Timber.tag(TAG).d("Set current sub handle to $handler")
                    subHandle.id.value = handler.toLong()
                    transaction?.let { requests.remove(it) }
                    return
                }

                // Both the publisher's join and every SubscribeTo from sendToJan are tagged
                // JoinRoom. "joined" marks the publisher as in the room. "attached" answers a
                // subscription and carries an SDP offer, which is set as the remote description
                // and then answered.
                Events.JoinRoom -> {
                    val room = message.jsonObject["plugindata"]?.jsonObject?.get("data")?.jsonObject?.get("videoroom")?.jsonPrimitive?.contentOrNull
                        ?: return
                    Timber.tag(TAG).d("Room status $room")
                    if (room == "joined") pubHandle.isRoomJoined.value = true
                    if (room == "attached") {
                        subHandle.isRoomJoined.value = true
                        val sdpDesc = message.jsonObject["jsep"]?.run {
                            json.decodeFromJsonElement<JsepData>(this)
                        } ?: return
                        // Only an "offer" is applied; other types are skipped, but "Got
                        // subscribed" is still logged.
                        if (sdpDesc.type == "offer") {
                            subHandle.rtcClient.value?.onRemoteSessionReceived(
                                SessionDescription(
                                    SessionDescription.Type.OFFER, sdpDesc.sdp
                                )
                            )
                            subHandle.rtcClient.value?.answer(AppSdpObserver())
                        }
                        Timber.tag(TAG).d("Got subscribed!")
                    }
                    transaction?.let { requests.remove(it) }
                    return
                }

                // A reply without "configured" or "jsep" returns early. An "answer" SDP is set on
                // the publisher client as its remote description.
                Events.Publish -> {
                    val configured = message.jsonObject["plugindata"]?.jsonObject?.get("data")?.jsonObject?.get("configured")?.jsonPrimitive?.contentOrNull
                        ?: return
                    Timber.tag(TAG).d("Offer configured: $configured")
                    val sdpDesc = message.jsonObject["jsep"]?.run {
                        json.decodeFromJsonElement<JsepData>(this)
                    } ?: return
                    if (sdpDesc.type == "answer") {
                        pubHandle.rtcClient.value?.run {
                            onRemoteSessionReceived(
                                SessionDescription(
                                    SessionDescription.Type.ANSWER,
                                    sdpDesc.sdp
                                )
                            )
                        }
                    }

                    Timber.tag(TAG).d("Answer added")
                    transaction?.let { requests.remove(it) }
                    return
                }

                else -> {
                    // These are videoroom events the code did not request. Any listed publishers
                    // are subscribed through the subscriber handle.
                    if (message.jsonObject["plugindata"]?.jsonObject?.get("data")?.jsonObject?.get("videoroom")?.jsonPrimitive?.contentOrNull == "event") {
                        message.jsonObject["plugindata"]?.jsonObject?.get("data")?.jsonObject?.get("publishers")?.jsonArray?.run {
                            json.decodeFromJsonElement<List<JanusPublisher>>(this)
                        }?.run {
                            // A missing subscriber handle, session or requested room returns from
                            // gotMessageHandler itself, so the joining and leaving data in the
                            // same message is not read.
                            val hid = subHandle.id.value ?: return
                            val sid = connection.session_id.value ?: return
                            val room = connection.requested_room_id.value ?: return
                            // For a push call only the author's feed is subscribed. With author 42
                            // only the publisher with id "42" matches; with a null author the
                            // string is "null" and no feed matches.
                            if (connection.state.fromPush.value == true) filter { it.id == current_author_id.value.toString() }
                                .sendToJan(
                                    sid, hid, room
                                )
                            else sendToJan(sid, hid, room)
                        }
                        message.jsonObject["plugindata"]?.jsonObject?.get("data")?.jsonObject?.get("joining")?.jsonObject?.run {
                            json.decodeFromJsonElement<JoiningEvent>(this)
                        }?.run {
                            // Each joining event appends one participant, and no duplicate check
                            // is made.
                            _participants.value = _participants.value + this.toConf()
                        }
                        // A leaving id matters only if it belongs to a known participant. The
                        // remote video is dropped, the old subscriber client is ended, a new
                        // subscriber handle and RTC client are set up, and the participant is
                        // removed.
                        message.jsonObject["plugindata"]?.jsonObject?.get("data")?.jsonObject?.get("leaving")?.jsonPrimitive?.contentOrNull?.let { leaving ->
                            _participants.value.firstOrNull { it.id == leaving }?.run {
                                _remoteVideo.value = null
                                recreateSubHandle()
                                // endCall runs on the old client before createAndAssignRTCClient
                                // replaces subHandle.rtcClient. The new handle id arrives later,
                                // in the AttachToHandleSub reply.
                                subHandle.rtcClient.value?.endCall()
                                createAndAssignRTCClient(subHandle)
                                _participants.value = _participants.value - this
                            }
                        }
                        // A started value of "ok" is only logged.
                        message.jsonObject["plugindata"]?.jsonObject?.get("data")?.jsonObject?.get("started")?.jsonPrimitive?.contentOrNull?.takeIf { it == "ok" }
                            ?.let {
                                Timber.tag(TAG).d("SubscriberAdded")
                            }
                    }
                    // This is logged for every message that reaches the else branch, including
                    // events handled above.
                    Timber.tag(TAG).d("Unknown event: $transaction")
                }
            }
        }.mapLeft {
            Timber.tag(TAG).e("List streams: ${it.message ?: ""}")

        }

    }

    /**
     * Sends one SubscribeTo per publisher, each with its own transaction tagged JoinRoom so that
     * the "attached" reply is handled there. An empty list sends nothing.
     */
    fun List<JanusPublisher>.sendToJan(sid: Long, hid: Long, room: String) {
        forEach {
            Timber.tag(TAG).d("Subscribing to stream: ${it.display}, with id: ${it.id} ")
            SubscribeTo(
                session_id = sid, handle_id = hid, body = SubscribeToData(
                    room = room, feed = it.id
                )
            ) sentToJanus Events.JoinRoom
        }
    }


    fun finishHelp() {
        // Code 1000 is a normal WebSocket closure.
        ws.close(1000, null)

        // endCall runs asynchronously, so the clearing below finishes before it does. Either.catch
        // turns failures into a value, so the ids are cleared whether or not the call succeeded,
        // but only when a call id existed.
        appScope.launch {
            current_call_id.value?.let { call -> Either.catch { remoteHelpApi.endCall(call) } }
                ?.also {
                    current_call_id.value = null
                    current_author_id.value = null
                }
        }

        // The requests, the connection state and both handles are reset at once, so replies still
        // in flight find no matching request.
        preffered_room_id.value = null
        requests.clear()
        connection.clear()
        pubHandle.clear()
        subHandle.clear()
        keepaliveMsg?.cancel()

        Timber.tag(TAG).d("DISABLING VIDEO")
        _remoteVideo.value = null
        _participants.value = listOf()
    }

    // Sends the message and keeps its transaction until Janus replies to it
    @JvmName("sentToJanus")
    private inline infix fun <reified T : BaseData> T.sentToJanus(event: Events): Boolean {
        // The reified T lets encodeToString find T's serializer. ws.send returns false if the
        // socket is closing or closed or its outgoing queue is full. Only a sent message is
        // recorded in requests, and the Boolean from send is returned.
        return json.encodeToString<T>(this).also { Timber.tag(TAG).d("Encoded message to ws: $it") }
            .let {
                ws.send(it).also { sent ->
                    if (sent) requests[this.transaction] =
                        RemoteHelp.JanusTransaction(this.transaction, event)
                }
            }.also {
                Timber.tag(TAG).d("Request ongoing: $requests")
            }
    }


    /**
     * Wraps the description in an OfferListener bound to this service.
     */
    fun offerListener(desc: SessionDescription): SdpObserver {
        return OfferListener(desc, this)
    }

    /**
     * This returns silently unless the subscriber handle id, session, requested room, current user
     * and user name all exist. It sends StartSubscribe with the local JSEP, tagged StartSub;
     * gotMessageHandler has no branch for StartSub, so the reply reaches its else branch.
     */
    fun answer(jsepData: JsepData) {
        val hid = subHandle.id.value ?: return
        val sid = connection.session_id.value ?: return
        connection.requested_room_id.value ?: return
        user.currentUser.value ?: return
        user.currentUser.value?.name ?: return

        Timber.tag(TAG).d("Answering with JSEP")

        val e = StartSubscribe(
            session_id = sid,
            handle_id = hid,
            body = StartSubscribeData(),
            jsep = jsepData
        )

        json.encodeToString(e).also { Timber.tag(TAG).d("Encoded message to ws: $it") }.let {
            if (ws.send(it)) requests.set(
                e.transaction, RemoteHelp.JanusTransaction(e.transaction, Events.StartSub)
            )
        }
        Timber.tag(TAG).d("Request ongoing: $requests")
    }
}
