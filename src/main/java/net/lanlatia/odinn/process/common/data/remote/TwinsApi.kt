/*
 * Declares Retrofit endpoints for twins: fetching a list by request body, a single twin by id, or
 * a list by UUID. The two getTwinsList overloads differ only by parameter type.
 */
package net.lanlatia.odinn.process.common.data.remote

import java.util.UUID
import net.lanlatia.odinn.process.common.data.model.twins.ApiTwinsListRequest
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponse
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItem
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TwinsApi {
    @POST("twins/list")
    suspend fun getTwinsList(@Body body: ApiTwinsListRequest): Response<TwinsApiResponse>

    /**
     * The template flag is placed in the path as text, for example twins/{id}/false by default.
     */
    @GET("twins/{id}/{template}")
    suspend fun getTwinById(
        @Path("id") id: UUID,
        @Path("template") template: Boolean = false,
    ): Response<TwinsApiResponseItem>

    @POST("twins/list.by/{uuid}")
    suspend fun getTwinsList(@Path("uuid") uuid: UUID): Response<List<TwinsApiResponseItem>>
}
