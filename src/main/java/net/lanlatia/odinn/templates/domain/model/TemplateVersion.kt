package net.lanlatia.odinn.templates.domain.model

import java.util.UUID

import net.lanlatia.odinn.common.domain.Identifiable

/**
 * Simple model to describe versions of templates.
 */
data class TemplateVersion(
    override val id: UUID,
    val revision: Int
) : Identifiable
