package net.lanlatia.odinn.positioning.domain.model

import java.util.UUID

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Represents a BLE beacon placed in a space.
 *
 * @param id       Unique Beacon ID
 * @param name     Name of the beacon (for UI)
 * @param mac      BLE Device MAC address.
 * @param x        Beacon's X position at space
 * @param y        Beacon's Y position at space
 * @param lastseen Moment the beacon was last seen
 */
data class Beacon(
    val id: UUID,
    val name: String,
    val mac: String,
    var rssi: Int = 0,
    var pwr: Float = 0f,
    val x: Float,
    val y: Float,
    val isMobile: Boolean = false,
    var lastseen: Instant = Clock.System.now(),
    val spaceId: String, // TODO: just a String?
    val color: String
)
