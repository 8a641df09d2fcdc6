/*
 * Holds one beacon row as stored locally, with its position on a space, flags and display colour.
 */
package net.lanlatia.odinn.positioning.data

import java.util.UUID

data class LocalDbBeacon (
    val id: UUID,
    val name: String,
    val mac: String,
    val description: String?,
    val x: Float,
    val y: Float,
    val isWifiAvailable: Boolean,
    val spaceId: String,
    val isMobile: Boolean,
    val color: String
)
