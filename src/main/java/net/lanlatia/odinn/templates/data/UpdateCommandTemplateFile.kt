/*
 * Passes a template file to the repository's file update only when the DAO reports no file with
 * that id, so files already present are skipped.
 */
package net.lanlatia.odinn.templates.data

import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate

internal suspend fun updateCommandTemplateFile(
    file: ApiCommandTemplate.ApiCommandTemplateFile,
    apiTemplate: ApiCommandTemplate,
    repository: TemplatesRepositoryImpl,
) {
    repository.templatingDao.isFileExist(file.id)
        .takeIf { !it }
        ?.also {
            repository.updateCommandTemplateFiles(
                file,
                apiTemplate.id,
            )
        }
}
