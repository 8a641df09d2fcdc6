/*
 * Declares the Retrofit endpoints for zones, spaces, beacons and position upload. The list calls
 * are paged and default to page 1, and returning Response lets callers check the HTTP status
 * themselves.
 */
package net.lanlatia.odinn.positioning.data

import java.util.UUID

import net.lanlatia.odinn.common.data.ApiVersion2
import net.lanlatia.odinn.common.domain.Paging

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PositioningApi {
    @GET("zones")
    suspend fun getZones(@Query("page") page: Int = 1): Response<Paging<ApiZone>>

    @GET("zones/{id}")
    suspend fun FetchZone(@Path("id") id: UUID): Response<ApiZone>

    @ApiVersion2
    @GET("spaces")
    suspend fun getSpaces(@Query("page") page: Int = 1): Response<Paging<ApiSpace>>

    @GET("beacons")
    suspend fun getBeacons(@Query("page") page: Int = 1): Response<Paging<ApiBeacon>>

    /**
     * This call has no Response wrapper, so an unsuccessful HTTP status is raised as an exception
     * instead.
     */
    @ApiVersion2
    @POST("user/position")
    suspend fun sendPosition(@Body position: ApiPosition)
}
