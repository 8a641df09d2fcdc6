/*
 * Reads the stored standard comment versions through the repository's templatingDao, after logging
 * a debug line under the TemplatesRepositoryImpl tag.
 */
package net.lanlatia.odinn.templates.data

import net.lanlatia.odinn.templates.domain.model.TemplateVersion
import timber.log.Timber

internal suspend fun TemplatesRepositoryImpl.fetchLocalStandardCommentsVersions(): List<TemplateVersion> {
    Timber.tag("TemplatesRepositoryImpl").d("Getting standard comments versions from Local DB")
    return templatingDao.getStandardCommentsVersions()
}
