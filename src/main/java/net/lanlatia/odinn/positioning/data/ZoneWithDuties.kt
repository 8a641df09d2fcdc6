package net.lanlatia.odinn.positioning.data

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Loads a zone with its duties. The zone's id is matched to zoneId in the cross-ref table, and
 * dutyId to the duty's id.
 */
data class ZoneWithDuties(
    @Embedded
    val zone: LocalDbZone,

    @Relation(
        entity = LocalDbDuty::class,
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(
            value = LocalZonesDutiesCrossRef::class,
            parentColumn = "zoneId",
            entityColumn = "dutyId"
        )
    )
    val duties: List<LocalDbDuty>
)
