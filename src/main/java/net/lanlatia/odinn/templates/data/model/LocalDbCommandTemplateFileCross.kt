/*
 * Pairs one command template UUID with one file UUID, and equality compares both.
 */
package net.lanlatia.odinn.templates.data.model

import java.util.UUID

data class LocalDbCommandTemplateFileCross(
    val commandTemplateId: UUID,
    val fileID: UUID
)
