package net.lanlatia.odinn.checklists.domain.model

import net.lanlatia.odinn.checklists.data.model.ApiChecklist
import net.lanlatia.odinn.checklists.data.model.ChecklistVariantErrors
import net.lanlatia.odinn.checklists.data.model.VariantType

/**
 * Checklist variant aggregate model
 */
data class ChecklistVariantAggregate<T>(
    val apiChecklistVariant: ApiChecklist.ApiChecklistTemplate.Variant,
    val value: T,
    val type: VariantType,
    val error: ChecklistVariantErrors = ChecklistVariantErrors.NoError,
    val isCommentAdded: Boolean = false
)
