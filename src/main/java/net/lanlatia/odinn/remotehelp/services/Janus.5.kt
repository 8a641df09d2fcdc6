package net.lanlatia.odinn.remotehelp.services

import kotlinx.serialization.Serializable
import java.util.UUID

// Event and data types used for Janus requests and responses, including their serializable forms.
@Suppress("PropertyName")
object Janus {

    interface BaseData {
        val transaction: UUID
    }

    interface PluginEvent<T> : BaseData, JanusEvent {
        override val janus: String
        override val transaction: UUID
        val session_id: Long
        val handle_id: Long
        val body: T
    }

    interface JanusPluginEvent {
        val request: String
    }

    /**
     * Defaults to Events.Publish, whose value is "configure", not "publish". Audio and video stay
     * on and the codec is vp8 unless the caller overrides them.
     */
    @Serializable
    data class PublishData(
        override val request: String = Events.Publish.value,
        val audio: Boolean = true,
        val video: Boolean = true,
        val videocodec: String = "vp8"
    ) : JanusPluginEvent

    interface JanusEvent {
        val janus: String
    }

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
     * The value string, not the constant name, is what fills request fields, so renaming a
     * constant leaves those fields unchanged.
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
