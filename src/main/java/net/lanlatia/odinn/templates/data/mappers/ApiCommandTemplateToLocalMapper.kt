/*
 * Converts an API command template into its local database row, copying identity and text fields
 * and deriving stored forms of the estimated time, confirmation type and average times. The mapper
 * holds no state, so one injected instance can be reused for any number of templates.
 */
package net.lanlatia.odinn.templates.data.mappers

import javax.inject.Inject

import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplate

class ApiCommandTemplateToLocalMapper @Inject constructor() :
    ToLocalDbMapper<ApiCommandTemplate, LocalDbCommandTemplate> {
    /**
     * A missing estimated time falls back to "00:00", which gives 0 minutes, and "01:30" gives 1 *
     * 60 + 30 = 90. A value with no colon throws IndexOutOfBoundsException, and a non-numeric part
     * throws NumberFormatException. The template's own confirmation type wins, and the linked
     * confirmation template's type is used only when it is null.
     */
    override fun mapToLocalDb(apiEntity: ApiCommandTemplate) =
        LocalDbCommandTemplate(
            id = apiEntity.id,
            revision = apiEntity.revision,
            title = apiEntity.title,
            description = apiEntity.description.orEmpty(),
            // "HH:MM" converted to minutes
            estimatedTime = (apiEntity.estimatedTime
                ?: "00:00").split(':').let { (h, m) -> h.toLong() * 60 + m.toLong() },
            isVideoRequired = apiEntity.isVideoRequired,
            confirmationType = apiEntity.confirmationTypeId?.name
                ?: apiEntity.confirmationTemplate.confirmationTypeId.name,
            confirmationTemplate = apiEntity.confirmationTemplate.id,
            averageTime = apiEntity.averageTime?.let {
                // A null averageTime stays null; otherwise the three window values are copied one
                // to one.
                LocalDbCommandTemplate.LocalDbCommandTemplateAverageTime(
                    last5 = it.last5,
                    last10 = it.last10,
                    last100 = it.last100
                )
            }
        )
}
