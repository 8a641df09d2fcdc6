/*
 * Links one command template id to one barcode id.
 */
package net.lanlatia.odinn.templates.data.model

import java.util.UUID

data class LocalDbCommandTemplateBarcodeCross(
    val commandTemplateId: UUID,
    val barcodeID: UUID,
)
