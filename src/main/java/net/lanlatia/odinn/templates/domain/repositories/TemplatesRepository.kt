/*
 * Defines the contract for template updates. Two counters are exposed as StateFlow so observers
 * always read a current value. The fetch calls are suspend functions that return a Result, with a
 * Throwable on the error side. updateTemplates gives back nothing.
 */
package net.lanlatia.odinn.templates.domain.repositories

import com.github.michaelbull.result.Result

import java.util.UUID

import kotlinx.coroutines.flow.StateFlow

import net.lanlatia.odinn.templates.data.model.ApiCompanyTemplateVersions
import net.lanlatia.odinn.templates.domain.TemplatesToUpdate
import net.lanlatia.odinn.templates.domain.TemplatesToUpdateCount
import net.lanlatia.odinn.templates.domain.model.CommandTemplate

interface TemplatesRepository {

    fun getTemplatesToUpdateCount(): StateFlow<TemplatesToUpdateCount>

    fun getCommandsTemplatesUpdatedCount(): StateFlow<Int>

    suspend fun getTemplatesToUpdate(): Result<TemplatesToUpdate, Throwable>

    suspend fun getApiTemplatesVersions(): Result<List<ApiCompanyTemplateVersions>, Throwable>

    suspend fun updateTemplates()

    /**
     * Unlike the other lookups, this one does not suspend, and it may return null, so callers must
     * handle the absent case.
     */
    fun getCommandTemplateById(id: UUID): CommandTemplate?

}
