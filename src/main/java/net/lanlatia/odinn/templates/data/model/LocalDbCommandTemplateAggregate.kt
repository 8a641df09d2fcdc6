/*
 * Bundles one command template with its related zones, files and barcodes as one value.
 */
package net.lanlatia.odinn.templates.data.model

import net.lanlatia.odinn.positioning.data.LocalDbZone

data class LocalDbCommandTemplateAggregate(
    val command: LocalDbCommandTemplate,

    val zones: List<LocalDbZone>,

    val files: List<LocalDbFile>,

    val barcodes: List<LocalDbBarcode>
)
