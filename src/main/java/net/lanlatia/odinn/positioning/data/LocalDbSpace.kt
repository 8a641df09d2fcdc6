/*
 * Describes a locally stored space: its physical size, plus a background image with its pixel
 * size, offset and scale.
 */
package net.lanlatia.odinn.positioning.data

import java.util.UUID

data class LocalDbSpace (
    val id: UUID,
    val name: String,
    val imageOffsetX: Int,
    val imageOffsetY: Int,
    val imageScale: Int,
    val spaceWidth: Float,
    val spaceHeight: Float,
    val image: String,
    val imageWidth: Int,
    val imageHeight: Int,
    val description: String
)
