/*
 * Checklist item that carries only its UUID identity.
 */
package net.lanlatia.odinn.checklists.domain

import java.util.UUID

data class RadioItem(
    override val id: UUID
) : ChecklistItem
