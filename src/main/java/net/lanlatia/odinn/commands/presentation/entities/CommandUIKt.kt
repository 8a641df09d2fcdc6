/*
 * Searches a confirmation tree by id and returns the match only when a Zone confirmation directly
 * follows it inside SerialAnd containers. Other container types are not searched.
 */
package net.lanlatia.odinn.commands.presentation.entities

import java.util.UUID

import net.lanlatia.odinn.templates.data.model.ConfirmationType

fun CommandConfirmationUI?.findNextZoneConfInSerialAnd(targetConfUUID: UUID): CommandConfirmationUI? {
    val baseConf = this ?: return null
    // A match here is returned without any Zone check; the level above applies it.
    if (baseConf.id == targetConfUUID) {
        return this
    } else if (baseConf.confirmationTypeId == ConfirmationType.SerialAnd) {
        // Each nested SerialAnd level needs a Zone next. For example, children [A, Zone] with
        // target A yield A, while [A, Photo] or A as the last child yield null.
        for ((i, leafConf) in baseConf.children.withIndex()) {
            val targetConf = leafConf.findNextZoneConfInSerialAnd(targetConfUUID)
            if (targetConf != null) {
                if (i == baseConf.children.size - 1){
                    return null
                } else {
                    val nextConf = baseConf.children[i + 1]
                    if (nextConf.confirmationTypeId == ConfirmationType.Zone) {
                        return targetConf
                    }
                }
            }
        }
    }
    return null
}
