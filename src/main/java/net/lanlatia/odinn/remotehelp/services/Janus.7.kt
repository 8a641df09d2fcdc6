package net.lanlatia.odinn.remotehelp.services

import java.util.UUID

import kotlinx.serialization.Serializable

import net.lanlatia.odinn.common.data.UUIDSerializer

/**
 * Janus protocol messages: the base and plugin event interfaces, the Events enum
 * and the StartSubscribe and StartSubscribeData serializable messages.
 */
object Janus {

    /**
     * Each instance gets a fresh random transaction UUID unless one is passed, so reused defaults
     * never share an ID. UUIDSerializer is needed because kotlinx.serialization has no built-in
     * UUID support. jsep has no default and must always be supplied.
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

    interface BaseData{
        val transaction: UUID
    }
    interface PluginEvent<T> : BaseData, JanusEvent {
        val body: T
        val handle_id: Long
        override val janus: String
        val session_id: Long
        override val transaction: UUID
    }

    interface JanusPluginEvent {
        val request: String
    }

    /**
     * The value strings, not the constant names, go into request fields; StartSubscribeData sends
     * "start".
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
}
