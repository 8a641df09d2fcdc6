package net.lanlatia.odinn.positioning.domain.model

import java.util.UUID

/**
 * A space in which elements are positioned.
 *
 * @param id           Unique Space id
 * @param name         Human-readable Space identification name
 * @param description  Description of the Space.
 * @param imageOffsetX X-offset of the image in its container.
 * @param imageOffsetY Y-offset of the image in its container.
 * @param imageScale   Scale modifier of the image
 * @param spaceWidth   Whole Space physical Width.
 * @param spaceHeight  Whole Space physical Height.
 * @param image        Image shown for the Space.
 * @param imageWidth   Width of the image
 * @param imageHeight  Height of the image
 */
data class Space(
    val id: UUID,
    val name: String,
    val description: String,
    val imageOffsetX: Int,
    val imageOffsetY: Int,
    val imageScale: Int,
    val spaceWidth: Float,
    val spaceHeight: Float,
    val image: String,
    val imageWidth: Int,
    val imageHeight: Int
)
