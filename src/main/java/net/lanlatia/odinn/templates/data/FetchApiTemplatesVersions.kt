/*
 * Returns the API company template versions from getApiTemplatesVersions unchanged, with any
 * failure carried as a Throwable in the Result.
 */
package net.lanlatia.odinn.templates.data

import com.github.michaelbull.result.Result
import net.lanlatia.odinn.templates.data.model.ApiCompanyTemplateVersions

internal suspend fun TemplatesRepositoryImpl.fetchApiTemplatesVersions(): Result<List<ApiCompanyTemplateVersions>, Throwable> {
    return getApiTemplatesVersions()
}
