/*
 * Converts an API standard comment to its local database form with the repository's mapper, then
 * adds it through the DAO.
 */
package net.lanlatia.odinn.templates.data

import net.lanlatia.odinn.templates.data.model.ApiStandardComment

internal suspend fun TemplatesRepositoryImpl.saveStandardComment(apiTemplate: ApiStandardComment) {
    val standardComment = apiStandardCommentToLocalMapper.mapToLocalDb(apiTemplate)
    templatingDao.addStandardComment(standardComment)
}
