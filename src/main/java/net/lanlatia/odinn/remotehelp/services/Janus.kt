package net.lanlatia.odinn.remotehelp.services

import java.util.UUID
import kotlinx.serialization.Serializable
import net.lanlatia.odinn.common.data.UUIDSerializer

object Janus {
    interface JanusEvent {
        val janus: String
    }

    interface BaseData {
        val transaction: UUID
    }

    /**
     * Each instance gets a fresh random transaction UUID unless one is passed, and copy() keeps
     * the same one.
     */
    @Serializable
    data class CreateSessionEvent(override val janus: String = Events.CreateSession.value, @Serializable(with = UUIDSerializer::class) override val transaction: UUID = UUID.randomUUID()): BaseData, JanusEvent

    /**
     * session_id has no default and must be supplied.
     */
    @Serializable
    data class AttachEvent(override val janus: String = Events.AttachToHandle.value,
                           val session_id: Long,
                           val plugin: String = "janus.plugin.videoroom",
                           @Serializable(with = UUIDSerializer::class) override val transaction: UUID = UUID.randomUUID()): BaseData, JanusEvent

    /**
     * The string sent is value, not the constant name, so Publish goes out as "configure".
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

    fun JoiningEvent.toConf() = ConfParticipant(id, display)
}
