/*
 * Common contract for checklist items, each identified by a UUID.
 */
package net.lanlatia.odinn.checklists.domain

import java.util.UUID

interface ChecklistItem {
    val id: UUID
}
