/*
 * Holds one standard comment as a local database row and exposes its id, revision and title
 * through the shared domain interfaces.
 */
package net.lanlatia.odinn.templates.data.model

import java.util.UUID

import net.lanlatia.odinn.common.domain.Identifiable
import net.lanlatia.odinn.common.domain.Versionable
import net.lanlatia.odinn.common.domain.WithName

/**
 * The description and textHtml fields may be null, and updatedAt is kept as a plain string.
 */
data class LocalDbStandardComment(
    override val id: UUID,
    override val revision: Int,
    override val title: String,
    override val description: String?,
    val textHtml: String?,
    val isConfirmation: Boolean,
    val isPhotoRequired: Boolean,
    val updatedAt: String,
) : Identifiable, Versionable, WithName
