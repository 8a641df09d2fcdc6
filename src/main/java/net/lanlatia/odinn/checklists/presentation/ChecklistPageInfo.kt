package net.lanlatia.odinn.checklists.presentation

import java.util.UUID

/** Navigation arguments of the checklist page: the leaf and its checklist. */
data class ChecklistPageInfo(
    val leafUuid: UUID?,
    val leafChecklistUuid: UUID?,
)
