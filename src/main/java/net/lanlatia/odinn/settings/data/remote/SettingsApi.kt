/*
 * Declares the two Retrofit GET calls, one for mobile settings and one for entity names. Both
 * return the raw Response, so an HTTP error status arrives as data rather than as a thrown
 * exception.
 */
package net.lanlatia.odinn.settings.data.remote

import net.lanlatia.odinn.common.data.ApiVersion3
import net.lanlatia.odinn.settings.data.model.ApiEntityNames
import net.lanlatia.odinn.settings.data.model.ApiSettings
import retrofit2.Response
import retrofit2.http.GET

interface SettingsApi {

	@ApiVersion3
	@GET("settings/mobile")
	suspend fun getSettings(): Response<ApiSettings>

	@ApiVersion3
	@GET("entity-names/names")
	suspend fun getEntityNames(): Response<ApiEntityNames>

}
