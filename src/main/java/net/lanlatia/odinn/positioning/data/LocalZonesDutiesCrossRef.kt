/*
 * Links one zone to one duty and flags whether it is allowed.
 */
package net.lanlatia.odinn.positioning.data

import java.util.UUID

data class LocalZonesDutiesCrossRef(
    val zoneId: UUID,
    val dutyId: UUID,
    val isAllowed: Boolean,
)
