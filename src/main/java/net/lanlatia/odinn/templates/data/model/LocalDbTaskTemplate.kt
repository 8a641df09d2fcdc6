/*
 * Holds one task template as a local database row, with id, revision and title exposed through the
 * shared domain interfaces.
 */
package net.lanlatia.odinn.templates.data.model

import java.util.UUID

import net.lanlatia.odinn.common.domain.Identifiable
import net.lanlatia.odinn.common.domain.Versionable
import net.lanlatia.odinn.common.domain.WithName

/**
 * The description here is non-null, unlike the standard comment's.
 */
data class LocalDbTaskTemplate(
    override val id: UUID,
    override val revision: Int,
    override val title: String,
    override val description: String,
) : Identifiable, Versionable, WithName
