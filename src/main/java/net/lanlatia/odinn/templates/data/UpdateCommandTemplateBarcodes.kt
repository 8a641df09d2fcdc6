/*
 * Stores a list of API barcodes and links each one to a command template through the templating
 * DAO. The barcode rows are written first, then one cross row for each barcode pairing the
 * template id with the barcode id.
 */
package net.lanlatia.odinn.templates.data

import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateBarcodeCross

internal suspend fun updateCommandTemplateBarcodes(
    barcodes: List<ApiCommandTemplate.ApiCommandTemplateBarcode>,
    apiTemplate: ApiCommandTemplate,
    repository: TemplatesRepositoryImpl,
) {
    repository.templatingDao.run {
        addBarcodes(barcodes.let {
            with(repository.apiBarcodeMapper) {
                // The outer it is the list; the inner it is each barcode, and mapTo resolves with
                // the mapper as receiver.
                it.map { it.mapTo() }
            }
        })
        addBarcodesToCommandTemplate(barcodes.map {
            LocalDbCommandTemplateBarcodeCross(
                commandTemplateId = apiTemplate.id,
                barcodeID = it.id,
            )
        })
    }
}
