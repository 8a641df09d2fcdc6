/*
 * Holds the JSON message shapes for talking to a Janus gateway's videoroom plugin. Top-level
 * messages carry a `janus` verb string and a transaction UUID, which is freshly random unless one
 * is passed in. Plugin messages nest a body whose `request` field comes from an Events value.
 * AttachEvent and later messages need the session_id that the caller supplies, and plugin messages
 * also need a handle_id.
 */
package net.lanlatia.odinn.remotehelp.services

import java.util.UUID
import kotlinx.serialization.Serializable
import net.lanlatia.odinn.common.data.UUIDSerializer

/**
 * Janus protocol messages: the base and plugin event interfaces, the Events enum
 * and the StartSubscribe and StartSubscribeData serializable messages.
 */
// Serializable models for Janus streams, publishers and substreams.
// Event and data types used for Janus requests and responses, including their serializable forms.
@Suppress("PropertyName", "EnumEntryName")
object Janus {
    interface JanusEvent {
        val janus: String
    }

    /**
     * The transaction is what lets a reply be matched to its request. A data-class copy() keeps
     * the same UUID, while building a new instance draws a new one.
     */
    interface BaseData {
        val transaction: UUID
    }

    @Serializable
    data class CreateSessionEvent(override val janus: String = Events.CreateSession.value, @Serializable(with = UUIDSerializer::class) override val transaction: UUID = UUID.randomUUID()): BaseData, JanusEvent

    /**
     * The plugin defaults to the videoroom plugin, which the JoinRoom, SubscribeTo, PublishStream
     * and StartSubscribe bodies below are written for.
     */
    @Serializable
    data class AttachEvent(override val janus: String = Events.AttachToHandle.value,
                           val session_id: Long,
                           val plugin: String = "janus.plugin.videoroom",
                           @Serializable(with = UUIDSerializer::class) override val transaction: UUID = UUID.randomUUID()): BaseData, JanusEvent

    /**
     * The string sent is value, not the constant name, so Publish goes out as "configure".
     * Each value is the exact string sent on the wire; renaming a constant is harmless, but
     * changing a value is not. The value strings, not the constant names, go into request fields;
     * StartSubscribeData sends "start".
     */
    enum class Events(val value: String) {
        CreateSession("create"),
        CreateSessionSub("create_sub"),
        AttachToHandle("attach"),
        AttachToHandleSub("attach_sub"),
        JoinRoom("join"),
        Publish("configure"),
        Keepalive("keepalive"),
        StartSub("start")
    }

    /**
     * Generic message with a free-form verb, for example Event(Events.CreateSessionSub.value), for
     * verbs that have no dedicated class.
     */
    @Serializable
    data class Event(
        override val janus: String,
        @Serializable(with = UUIDSerializer::class)
        override val transaction: UUID = UUID.randomUUID()
    ) : BaseData, JanusEvent

    interface JanusPluginEvent {
        val request: String
    }

    /**
     * Keepalive is tied to a session, so session_id has no default and must come from the caller.
     */
    @Serializable
    data class JanusPing(
        val session_id: Long,
        @Serializable(with = UUIDSerializer::class)
        override val transaction: UUID = UUID.randomUUID(),
        override val janus: String = Events.Keepalive.value
    ) : BaseData, JanusEvent

    /**
     * Describes one published media stream. Only description is optional, defaulting to null.
     */
    @Serializable
    data class JanusPubStream(
        val type: String,
        val mindex: Long,
        val mid: String,
        val codec: String,
        val description: String? = null,
    )

    @Serializable
    data class JanusPublisher(
        val id: String,
        val display: String?,
        val streams: List<JanusPubStream>
    )

    @Serializable
    data class JanusSubStream(
        val feed: String
    )

    /**
     * Every plugin message has the same outer shape, and the type of body decides which plugin
     * `request` is sent.
     */
    interface PluginEvent<T>: BaseData, JanusEvent {
        override val janus: String
        override val transaction: UUID
        val session_id: Long
        val handle_id: Long
        val body: T
    }

    /**
     * The outer verb is "message" and the actual join request sits in body.
     */
    @Serializable
    data class JoinRoom(
        override val janus: String = "message",
        @Serializable(with = UUIDSerializer::class)
        override val transaction: UUID = UUID.randomUUID(),
        override val session_id: Long,
        override val handle_id: Long,
        override val body: JoinRoomData,
    ): PluginEvent<JoinRoomData>

    /**
     * Joins as a publisher by default. The room and id are strings, not numbers.
     */
    @Serializable
    data class JoinRoomData(
        override val request: String = Events.JoinRoom.value,
        val ptype: String = "publisher",
        val room: String,
        val id: String,
        val display: String,
    ): JanusPluginEvent

    /**
     * Request "configure" asks for both audio and video with the vp8 codec unless overridden.
     */
    @Serializable
    data class PublishData(
        override val request: String = Events.Publish.value,
        val audio: Boolean = true,
        val video: Boolean = true,
        val videocodec: String = "vp8"
    ) : JanusPluginEvent

    /**
     * SDP payload attached to publish and subscribe-start messages. Both fields are required.
     */
    @Serializable
    data class JsepData(
        val type: String,
        val sdp: String,
    )

    @Serializable
    data class JoiningEvent(
        val id: String,
        val display: String
    )

    /**
     * Neither field has a default, so both must be present in the decoded reply. The transaction
     * identifies which request this answers.
     */
    @Serializable
    data class SessionCreated(
        override val janus: String,
        @Serializable(with = UUIDSerializer::class)
        override val transaction: UUID,
    ) : JanusEvent, BaseData

    /**
     * Pairs the configure body with the local SDP in jsep. The jsep field is required because it
     * has no default.
     */
    @Serializable
    data class PublishStream(
        override val janus: String = "message",
        @Serializable(with = UUIDSerializer::class)
        override val transaction: UUID = UUID.randomUUID(),
        override val session_id: Long,
        override val handle_id: Long,
        override val body: PublishData = PublishData(),
        val jsep: JsepData,
    ) : PluginEvent<PublishData>

    /**
     * The body defaults to "start", so only the ids and the SDP must be supplied.
     */
    @Serializable
    data class StartSubscribe(
        override val janus: String = "message",
        @Serializable(with = UUIDSerializer::class)
        override val transaction: UUID = UUID.randomUUID(),
        override val session_id: Long,
        override val handle_id: Long,
        override val body: StartSubscribeData = StartSubscribeData(),
        val jsep: JsepData
    ) : BaseData, PluginEvent<StartSubscribeData>

    @Serializable
    data class StartSubscribeData(
        override val request: String = Events.StartSub.value
    ) : JanusPluginEvent

    @Serializable
    data class SubscribeTo(
        override val janus: String = "message",
        @Serializable(with = UUIDSerializer::class)
        override val transaction: UUID = UUID.randomUUID(),
        override val session_id: Long,
        override val handle_id: Long,
        override val body: SubscribeToData,
    ) : BaseData, PluginEvent<SubscribeToData>

    /**
     * Sends the same "join" request as JoinRoomData. It is set apart only by ptype "subscriber"
     * and by naming a feed instead of id and display.
     */
    @Serializable
    data class SubscribeToData(
        override val request: String = Events.JoinRoom.value,
        val ptype: String = "subscriber",
        val room: String,
        val feed: String,
    ) : JanusPluginEvent

    /**
     * Passes id and then display to ConfParticipant's constructor. Because this is declared inside
     * the Janus object, callers need Janus in scope to use it.
     */
    fun JoiningEvent.toConf() = ConfParticipant(id, display)
}
