package net.lanlatia.odinn.positioning.domain.model

import com.squareup.moshi.JsonClass

/**
 * An instance of element's position at space.
 *
 * @param x    X element's coordinate at space.
 * @param y    Y element's coordinate at space.
 * @param zone Zone where element is.
 */
@JsonClass(generateAdapter = true)
data class Position(
    val x: Float,
    val y: Float,
    val zone: Zone
) {
    /**
     * Shared instance at the origin with Zone.empty; Position is immutable, so one instance can be
     * reused.
     */
    companion object {
        val empty = Position(0f, 0f, Zone.empty)
    }
}
