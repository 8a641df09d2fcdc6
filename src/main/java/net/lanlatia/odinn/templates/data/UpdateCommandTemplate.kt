/*
 * Stores a fetched command template locally by launching child coroutines in the receiver scope.
 * These jobs cache the template, update each file, link barcodes and link zones. The function
 * suspends only while it starts the file jobs one at a time; the other jobs keep running in the
 * scope after it returns.
 */
package net.lanlatia.odinn.templates.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate

internal suspend fun CoroutineScope.updateCommandTemplate(
    apiTemplate: ApiCommandTemplate,
    repository: TemplatesRepositoryImpl,
) {
    launch {
        repository.addCommandTemplateToCache(apiTemplate)
    }
    if (apiTemplate.files.isNotEmpty()) {
        // File updates are started one by one, 500 ms apart
        apiTemplate.files.map { file ->
            async(start = CoroutineStart.LAZY) {
                updateCommandTemplateFile(file, apiTemplate, repository)
            }
        }.forEach {
            // Each job starts just before its delay, which spaces the starts; with three files the
            // function returns after about 1.5 s.
            it.start()
            delay(500)
        }
    }
    apiTemplate.confirmationTemplate.children.mapNotNull { it.barcode }
        .takeIf { it.isNotEmpty() }
        ?.let {
            launch {
                updateCommandTemplateBarcodes(it, apiTemplate, repository)
            }
        }
        ?: launch {
            updateConfirmationBarcode(apiTemplate, repository)
        }
    if (apiTemplate.zones.isNotEmpty()) {
        launch {
            updateCommandTemplateZones(apiTemplate, repository)
        }
    }
}
