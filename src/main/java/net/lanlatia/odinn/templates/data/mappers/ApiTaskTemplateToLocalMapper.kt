/*
 * Declares an injectable mapper from ApiTaskTemplate to LocalDbTaskTemplate, built through an
 * empty @Inject constructor with no dependencies.
 */
package net.lanlatia.odinn.templates.data.mappers

import javax.inject.Inject

import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.templates.data.model.ApiTaskTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbTaskTemplate

class ApiTaskTemplateToLocalMapper @Inject constructor() :
    ToLocalDbMapper<ApiTaskTemplate, LocalDbTaskTemplate> {

    override fun mapToLocalDb(apiEntity: ApiTaskTemplate): LocalDbTaskTemplate {
        TODO("Not yet implemented")
    }

}
