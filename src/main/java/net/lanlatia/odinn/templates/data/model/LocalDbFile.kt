/*
 * Named, identifiable file record: id, title and description satisfy the shared interfaces, while
 * url and localURL are plain strings.
 */
package net.lanlatia.odinn.templates.data.model

import java.util.UUID

import net.lanlatia.odinn.common.domain.Identifiable
import net.lanlatia.odinn.common.domain.WithName

data class LocalDbFile(
    override val id: UUID,
    override val title: String,
    override val description: String,
    val url: String,
    val localURL: String
) :
    Identifiable, WithName
