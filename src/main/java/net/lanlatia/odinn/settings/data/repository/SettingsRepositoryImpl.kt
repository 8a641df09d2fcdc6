/*
 * Fetches settings and entity names through SettingsApi on the IO dispatcher and folds both kinds
 * of failure into one Result. An exception from the call becomes Err, while a received Response
 * goes to responseToResultMapper together with a ResponseError message.
 */
package net.lanlatia.odinn.settings.data.repository

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.runCatching
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.settings.data.model.ApiEntityNames
import net.lanlatia.odinn.settings.data.model.ApiSettings
import net.lanlatia.odinn.settings.data.remote.SettingsApi
import net.lanlatia.odinn.settings.domain.repository.SettingsRepository

class SettingsRepositoryImpl @Inject constructor(
	private val settingsApi: SettingsApi
) : SettingsRepository {

	override suspend fun getSettings(): Result<ApiSettings, Throwable> = withContext(Dispatchers.IO) {
		// runCatching wraps any exception thrown by the call. The Err branch is returned as is,
		// because its Throwable already matches the declared error type.
		when (val response = runCatching { settingsApi.getSettings() }) {
			is Err -> response
			is Ok -> response.value.responseToResultMapper(ResponseError("Couldn't get settings"))
		}
	}

	override suspend fun getEntityNames(): Result<ApiEntityNames, Throwable> = withContext(Dispatchers.IO) {
		when (val response = runCatching { settingsApi.getEntityNames() }) {
			is Err -> response
			is Ok -> response.value.responseToResultMapper(ResponseError("Couldn't get settings"))
		}
	}

}
