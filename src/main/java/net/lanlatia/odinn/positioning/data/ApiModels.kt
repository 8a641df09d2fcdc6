/*
 * Converts an ApiDuty into a LocalDbDuty, replacing a null name with empty.
 */
package net.lanlatia.odinn.positioning.data

import net.lanlatia.odinn.users.data.model.ApiDuty

fun ApiDuty.toLocal() = LocalDbDuty(
    id = this.id,
    name = this.name.orEmpty()
)
