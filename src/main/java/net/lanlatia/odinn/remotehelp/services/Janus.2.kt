package net.lanlatia.odinn.remotehelp.services

import java.util.UUID
import kotlinx.serialization.Serializable
import net.lanlatia.odinn.common.data.UUIDSerializer

object Janus {
    interface BaseData {
        val transaction: UUID
    }

    /**
     * Each value is the exact string sent on the wire; renaming a constant is harmless, but
     * changing a value is not.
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

    interface JanusEvent {
        val janus: String
    }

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
     * Property names are the JSON keys, so session_id keeps its snake_case. Each instance gets a
     * fresh random transaction unless one is passed.
     */
    @Serializable
    data class JanusPing(
        val session_id: Long,
        @Serializable(with = UUIDSerializer::class)
        override val transaction: UUID = UUID.randomUUID(),
        override val janus: String = Events.Keepalive.value
    ) : BaseData, JanusEvent
}
