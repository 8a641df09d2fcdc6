/*
 * Stores the confirmation template's own barcode and links it to the command template. This is the
 * path taken when no child carries a barcode. The barcode is mapped and added, then linked by one
 * cross row; a null barcode leaves storage untouched.
 */
package net.lanlatia.odinn.templates.data

import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateBarcodeCross

internal suspend fun updateConfirmationBarcode(
    apiTemplate: ApiCommandTemplate,
    repository: TemplatesRepositoryImpl,
) {
    apiTemplate.confirmationTemplate.barcode?.also {
        repository.templatingDao.run {
            addBarcodes(
                listOf(
                    with(repository.apiBarcodeMapper) {
                        // Here it is the barcode from also, and mapTo resolves with the mapper as
                        // receiver.
                        it.mapTo()
                    }
                )
            )
            addBarcodesToCommandTemplate(
                listOf(
                    LocalDbCommandTemplateBarcodeCross(
                        commandTemplateId = apiTemplate.id,
                        barcodeID = it.id,
                    )
                )
            )
        }
    }
}
