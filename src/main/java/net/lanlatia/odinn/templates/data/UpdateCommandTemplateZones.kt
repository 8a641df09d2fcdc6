/*
 * Links a command template to its zones. When any referenced zone is missing locally it first asks
 * the zones repository to fetch zones, then writes one cross row per zone.
 */
package net.lanlatia.odinn.templates.data

import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateZoneCross

internal suspend fun updateCommandTemplateZones(
    apiTemplate: ApiCommandTemplate,
    repository: TemplatesRepositoryImpl,
) {
    // Reload zones when any referenced zone is missing locally
    apiTemplate.zones
        .map { repository.zonesRepository.isZoneExists(it.id) }
        .all { it }
        .takeIf { !it }
        ?.let { repository.zonesRepository.getZones() }

    // Every zone is checked before all runs, so there is no early stop; the links are written
    // whether or not a reload happened.
    repository.templatingDao.addZonesToCommandTemplate(
        apiTemplate.zones.map {
            LocalDbCommandTemplateZoneCross(
                commandTemplateId = apiTemplate.id,
                zoneID = it.id,
            )
        }
    )
}
