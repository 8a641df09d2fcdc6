/*
 * Maps one API command template and its tree of confirmation templates to local records and writes
 * each one through templatingDao. The command template is written first, then its top confirmation
 * template, then each child, each followed by its own children.
 */
package net.lanlatia.odinn.templates.data

import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate
import timber.log.Timber

internal suspend fun TemplatesRepositoryImpl.addCommandTemplateToCache(apiTemplate: ApiCommandTemplate) {
    Timber.tag("TemplatesRepositoryImpl").d("Adding command template to cache (${apiTemplate.id})")

    val commandTemplate = apiCommandTemplateToLocalMapper.mapToLocalDb(apiTemplate)
    templatingDao.addCommandTemplate(commandTemplate)

    val level1ConfTemplate = apiTemplate.confirmationTemplate
    val level1ConfTemplateLocal = apiConfirmationTemplateToLocalMapper.mapToLocalDb(level1ConfTemplate)
    templatingDao.addConfirmationTemplate(level1ConfTemplateLocal)

    level1ConfTemplate.children.forEach { level2ConfTemplate ->
        val level2ConfTemplateLocal = apiConfirmationTemplateToLocalMapper.mapToLocalDb(level2ConfTemplate)
        templatingDao.addConfirmationTemplate(level2ConfTemplateLocal)

        // The walk stops at this third level, so any children of a third-level confirmation
        // template are not written.
        level2ConfTemplate.children.forEach { level3ConfTemplate ->
            val level3ConfTemplateLocal = apiConfirmationTemplateToLocalMapper.mapToLocalDb(level3ConfTemplate)
            templatingDao.addConfirmationTemplate(level3ConfTemplateLocal)
        }
    }
}
