/*
 * Holds a stored zone: its space, two coordinate pairs (x0, y0) and (x1, y1), a color and a Wi-Fi
 * flag.
 */
package net.lanlatia.odinn.positioning.data

import java.util.UUID

data class LocalDbZone(
    val id: UUID,
    val spaceId: String,
    val name: String,
    val description: String?,
    val x0: Float,
    val y0: Float,
    val x1: Float,
    val y1: Float,
    val color: String,
    val isWifiAvailable: Boolean,
)
