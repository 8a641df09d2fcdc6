/*
 * Carries only a file UUID and its localURL, without the other file fields.
 */
package net.lanlatia.odinn.templates.data.model

import java.util.UUID

data class LocalDbFileLocalUrl(
    val id: UUID,
    val localURL: String
)
