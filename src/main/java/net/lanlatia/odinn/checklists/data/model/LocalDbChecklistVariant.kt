/*
 * Locally stored checklist variant with its type, optional entered value, check state and a
 * comment flag defaulting to false.
 */
package net.lanlatia.odinn.checklists.data.model

import java.util.UUID

import net.lanlatia.odinn.common.domain.Identifiable

data class LocalDbChecklistVariant(
    override val id: UUID,
    val type: VariantType,
    val value: String?,
    val currentState: ChecklistVariantErrors,
    val isCommentAdded: Boolean? = false,
) : Identifiable
