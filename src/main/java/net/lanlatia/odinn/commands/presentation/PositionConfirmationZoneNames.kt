/*
 * Maps a LocalDbZone to its name, matching the transform signature of joinToString.
 */
package net.lanlatia.odinn.commands.presentation

import net.lanlatia.odinn.positioning.data.LocalDbZone

private object PositionConfirmationZoneNames : (LocalDbZone) -> CharSequence {
    override fun invoke(zone: LocalDbZone): CharSequence {
        return zone.name
    }
}
