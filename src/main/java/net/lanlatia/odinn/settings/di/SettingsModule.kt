/*
 * Wires the settings feature into Dagger. Retrofit builds the SettingsApi implementation, and the
 * nested abstract module binds each interface to its concrete class. Callers inject
 * SettingsRepository, SettingsInteractor or the ToUiMapper without depending on the
 * implementations.
 */
package net.lanlatia.odinn.settings.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.lanlatia.odinn.common.domain.ToUiMapper
import net.lanlatia.odinn.settings.data.mappers.ApiSettingsToUiMapper
import net.lanlatia.odinn.settings.data.model.ApiSettings
import net.lanlatia.odinn.settings.data.remote.SettingsApi
import net.lanlatia.odinn.settings.data.repository.SettingsRepositoryImpl
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractor
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractorImpl
import net.lanlatia.odinn.settings.domain.repository.SettingsRepository
import net.lanlatia.odinn.settings.presentation.entities.SettingsUi
import retrofit2.Retrofit

@Module
class SettingsModule {

	/**
	 * With Singleton scope, retrofit.create runs once per component, so every injection site
	 * shares the same SettingsApi instance.
	 */
	@Singleton
	@Provides
	fun providesSettingsApi(retrofit: Retrofit): SettingsApi =
		retrofit.create(SettingsApi::class.java)

	@Module
	abstract class AbstractSettingsModule {

		// @Binds needs no body, because Dagger builds SettingsRepositoryImpl from its @Inject
		// constructor and hands it out as SettingsRepository.
		@Binds
		@Singleton
		abstract fun bindSettingsRepository(settingsRepositoryImpl: SettingsRepositoryImpl): SettingsRepository

		@Binds
		@Singleton
		abstract fun bindSettingsInteractor(settingsInteractorImpl: SettingsInteractorImpl): SettingsInteractor

		@Binds
		@Singleton
		abstract fun bindLocalApiConfirmationMapper(mapper: ApiSettingsToUiMapper): ToUiMapper<ApiSettings, SettingsUi>

	}

}
