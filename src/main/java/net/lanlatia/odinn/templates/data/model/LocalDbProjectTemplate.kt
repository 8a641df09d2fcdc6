/*
 * Project template that is identifiable, named and versioned by an Int revision, with an
 * isSequential flag.
 */
package net.lanlatia.odinn.templates.data.model

import java.util.UUID

import net.lanlatia.odinn.common.domain.Identifiable
import net.lanlatia.odinn.common.domain.Versionable
import net.lanlatia.odinn.common.domain.WithName

/**
 * All fields are immutable, so a new revision needs copy(revision = ...).
 */
data class LocalDbProjectTemplate(
    override val id: UUID,
    override val revision: Int,
    override val title: String,
    override val description: String,
    val isSequential: Boolean,
) :
    Identifiable, Versionable, WithName
