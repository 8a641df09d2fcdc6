/*
 * Pairs one command template UUID with one zone UUID, and equality compares both.
 */
package net.lanlatia.odinn.templates.data.model

import java.util.UUID

data class LocalDbCommandTemplateZoneCross(
    val commandTemplateId: UUID,
    val zoneID: UUID
)
