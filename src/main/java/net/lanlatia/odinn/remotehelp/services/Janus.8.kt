package net.lanlatia.odinn.remotehelp.services

import kotlinx.serialization.Serializable
import net.lanlatia.odinn.common.data.UUIDSerializer
import java.util.UUID

object Janus {
    interface BaseData {
        val transaction: UUID
    }
    interface JanusPluginEvent {
        val request: String
    }
    interface PluginEvent<T> : BaseData, JanusEvent {
        override val janus: String
        override val transaction: UUID
        val session_id: Long
        val handle_id: Long
        val body: T
    }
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
     * Each instance gets a fresh random transaction unless one is passed, so separate subscribe
     * requests don't share one by default. UUIDSerializer is needed because kotlinx.serialization
     * has no built-in UUID serializer.
     */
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
     * The defaults make this a "join" request with ptype "subscriber", so callers supply only room
     * and feed.
     */
    @Serializable
    data class SubscribeToData(
        override val request: String = Events.JoinRoom.value,
        val ptype: String = "subscriber",
        val room: String,
        val feed: String,
    ) : JanusPluginEvent
}
