package net.lanlatia.odinn.positioning.data

import java.util.UUID

/** A duty (job role) as stored in the table `duties`. */
data class LocalDbDuty(
    val id: UUID,
    val name: String,
)
