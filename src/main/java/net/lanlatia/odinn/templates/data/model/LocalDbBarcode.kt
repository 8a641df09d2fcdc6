/*
 * Holds a locally stored barcode: id, title and description through the shared interfaces, plus
 * its code.
 */
package net.lanlatia.odinn.templates.data.model

import java.util.UUID

import net.lanlatia.odinn.common.domain.Identifiable
import net.lanlatia.odinn.common.domain.WithName

data class LocalDbBarcode(
    override val id: UUID,

    override val title: String,

    override val description: String,

    val code: String,

    ) : Identifiable, WithName
