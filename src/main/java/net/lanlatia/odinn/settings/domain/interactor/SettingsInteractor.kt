/*
 * Defines the settings contract. Two StateFlows expose the current SettingsUi and
 * EntityNamesHolderUi, and setter methods replace them from API models. The suspend getters return
 * fresh API models as a Result, which a caller can then pass to the setters.
 */
package net.lanlatia.odinn.settings.domain.interactor

import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.StateFlow
import net.lanlatia.odinn.settings.data.model.ApiEntityNames
import net.lanlatia.odinn.settings.data.model.ApiSettings
import net.lanlatia.odinn.settings.presentation.entities.EntityNamesHolderUi
import net.lanlatia.odinn.settings.presentation.entities.SettingsUi

interface SettingsInteractor {

	val settingsUi: StateFlow<SettingsUi>

	fun setLocalSettings(settings: ApiSettings)

	val entityNames: StateFlow<EntityNamesHolderUi>

	fun setEntityNamesHolder(entityNames: ApiEntityNames)

	suspend fun getSettingsFromRemote(): Result<ApiSettings, Throwable>

	suspend fun getEntityNames(): Result<ApiEntityNames, Throwable>

}
