package net.lanlatia.odinn.remotehelp.services

import kotlinx.serialization.Serializable

// Serializable models for Janus streams, publishers and substreams.
object Janus {
    /**
     * description defaults to null, so it may be left out of the JSON; every other field is
     * required.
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
}
