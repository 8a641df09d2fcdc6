/*
 * Confirmation template keyed by UUID, with parent, root and children links held as nullable
 * strings.
 */
package net.lanlatia.odinn.templates.data.model

import java.util.UUID

import net.lanlatia.odinn.common.domain.Identifiable

/**
 * Only children has no default, so every caller must pass it, even as null.
 */
data class LocalDbConfirmationTemplate(
    override val id: UUID,
    val confirmationTypeId: String,
    val parentId: String? = null,
    val rootId: String? = null,
    val children: String?,
) : Identifiable
