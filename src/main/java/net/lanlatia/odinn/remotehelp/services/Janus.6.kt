package net.lanlatia.odinn.remotehelp.services

import java.util.UUID

import kotlinx.serialization.Serializable

import net.lanlatia.odinn.common.data.UUIDSerializer

@Suppress("EnumEntryName")
object Janus {
    interface JanusEvent {
        val janus: String
    }

    interface BaseData {
        val transaction: UUID
    }

    @Serializable
    data class SessionCreated(
        override val janus: String,
        @Serializable(with = UUIDSerializer::class)
        override val transaction: UUID,
    ) : JanusEvent, BaseData

    interface PluginEvent<T> : JanusEvent, BaseData {
        /**
         * Snake_case names are kept because they are used directly as the JSON keys.
         */
        val session_id: Long
        val handle_id: Long
        val body: T
    }

    /**
     * Each instance gets a fresh random transaction; kotlinx.serialization leaves out the
     * defaulted janus and transaction fields unless the Json configuration enables encodeDefaults.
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
}
