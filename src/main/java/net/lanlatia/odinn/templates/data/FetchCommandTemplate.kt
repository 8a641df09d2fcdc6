/*
 * Downloads the command template for one template version and, on success, stores it with
 * updateCommandTemplate and writes it to the debug log. Any failure is only logged as an error, so
 * nothing is stored and the caller gets nothing back.
 */
package net.lanlatia.odinn.templates.data

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.runCatching
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.templates.domain.model.TemplateVersion
import timber.log.Timber

internal suspend fun TemplatesRepositoryImpl.fetchCommandTemplate(templateVersion: TemplateVersion) {
    // runCatching turns a thrown exception into Err, and andThen hands only a successful call's
    // response to the mapper.
    val result = runCatching {
        templatingApi.getCommandTemplate(id = templateVersion.id)
    }.andThen { responseToResultMapper(it, ResponseError("Command template not received")) }

    when (result) {
        is Ok -> {
            val commandTemplate = result.value

            updateCommandTemplate(commandTemplate)

            Timber.tag("TemplatesRepositoryImpl").d(commandTemplate.toString())
        }
        is Err -> Timber.tag("TemplatesRepositoryImpl").e(result.error.message ?: "Error")
    }
}
