package net.lanlatia.odinn.remotehelp.services

import java.util.UUID
import net.lanlatia.odinn.common.data.UUIDSerializer
import kotlinx.serialization.Serializable

object Janus {

    interface BaseData {
        val transaction: UUID
    }

    enum class Events(val value: String) {
        CreateSession("create"),
        CreateSessionSub("create_sub"),
        AttachToHandle("attach"),
        AttachToHandleSub("attach_sub"),
        JoinRoom("join"),
        /**
         * The wire value is "configure", so this entry's name and sent string differ.
         */
        Publish("configure"),
        Keepalive("keepalive"),
        StartSub("start")
    }

    interface JanusPluginEvent {
        val request: String
    }

    interface PluginEvent<T>: BaseData, JanusEvent {
        override val janus: String
        override val transaction: UUID
        val session_id: Long
        val handle_id: Long
        val body: T
    }

    /**
     * Each instance built without a transaction gets a fresh random UUID, while copy() keeps the
     * existing one; UUIDSerializer writes it.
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
     * Joins as a publisher unless ptype is overridden.
     */
    @Serializable
    data class JoinRoomData(
        override val request: String = Events.JoinRoom.value,
        val ptype: String = "publisher",
        val room: String,
        val id: String,
        val display: String,
    ): JanusPluginEvent

}
