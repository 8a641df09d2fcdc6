/*
 * Holds the current settings and entity names as StateFlows seeded with defaults, maps API models
 * to UI models on each set call, and delegates remote fetching to SettingsRepository. Fetching
 * never touches the flows, so a caller must pass a successful result to setLocalSettings or
 * setEntityNamesHolder before observers see new data.
 */
package net.lanlatia.odinn.settings.domain.interactor

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.lanlatia.odinn.settings.data.mappers.ApiEntityNameToUiMapper
import net.lanlatia.odinn.settings.data.mappers.ApiSettingsToUiMapper
import net.lanlatia.odinn.settings.data.model.ApiEntityNames
import net.lanlatia.odinn.settings.data.model.ApiSettings
import net.lanlatia.odinn.settings.domain.repository.SettingsRepository
import net.lanlatia.odinn.settings.presentation.entities.EntityNamesHolderUi
import net.lanlatia.odinn.settings.presentation.entities.SettingsUi

class SettingsInteractorImpl @Inject constructor(
	private val apiSettingsToUiMapper: ApiSettingsToUiMapper,
	private val apiEntityNameToUiMapper: ApiEntityNameToUiMapper,
	private val settingsRepository: SettingsRepository,
) : SettingsInteractor {

	/**
	 * The private mutable flow sits behind a public read-only view. StateFlow ignores an
	 * assignment equal to the current value, so observers are not notified again for identical
	 * settings.
	 */
	private val _settingsUi: MutableStateFlow<SettingsUi> = MutableStateFlow(SettingsUi.default)
	override val settingsUi: StateFlow<SettingsUi> = _settingsUi

	override fun setLocalSettings(settings: ApiSettings) {
		_settingsUi.value = apiSettingsToUiMapper.mapToUi(settings)
	}

	private val _entityNames: MutableStateFlow<EntityNamesHolderUi> = MutableStateFlow(EntityNamesHolderUi.default())
	override val entityNames: StateFlow<EntityNamesHolderUi> = _entityNames

	override fun setEntityNamesHolder(entityNames: ApiEntityNames) {
		_entityNames.value = apiEntityNameToUiMapper.mapToUi(entityNames)
	}

	override suspend fun getSettingsFromRemote() = settingsRepository.getSettings()

	override suspend fun getEntityNames() = settingsRepository.getEntityNames()

}
