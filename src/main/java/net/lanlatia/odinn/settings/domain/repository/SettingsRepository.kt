/*
 * Declares suspending fetches for entity names and settings that return failures as Result values
 * rather than throwing.
 */
package net.lanlatia.odinn.settings.domain.repository

import com.github.michaelbull.result.Result
import net.lanlatia.odinn.settings.data.model.ApiEntityNames
import net.lanlatia.odinn.settings.data.model.ApiSettings

interface SettingsRepository {
    suspend fun getEntityNames(): Result<ApiEntityNames, Throwable>
    suspend fun getSettings(): Result<ApiSettings, Throwable>
}
