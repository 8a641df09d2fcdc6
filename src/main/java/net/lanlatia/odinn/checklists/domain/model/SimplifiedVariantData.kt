/*
 * Holds whether a comment was added and the variant's error state.
 */
package net.lanlatia.odinn.checklists.domain.model

import net.lanlatia.odinn.checklists.data.model.ChecklistVariantErrors

data class SimplifiedVariantData(
    val isCommentAdded: Boolean,
    val errors: ChecklistVariantErrors
)
