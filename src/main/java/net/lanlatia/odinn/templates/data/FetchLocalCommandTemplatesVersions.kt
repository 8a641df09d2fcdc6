/*
 * Reads the stored command template versions through the repository's templatingDao, after logging
 * a debug line under the TemplatesRepositoryImpl tag.
 */
package net.lanlatia.odinn.templates.data

import net.lanlatia.odinn.templates.domain.model.TemplateVersion
import timber.log.Timber

internal suspend fun TemplatesRepositoryImpl.fetchLocalCommandTemplatesVersions(): List<TemplateVersion> {
    Timber.tag("TemplatesRepositoryImpl").d("Getting command templates versions from Local DB")
    return templatingDao.getCommandTemplatesVersions()
}
