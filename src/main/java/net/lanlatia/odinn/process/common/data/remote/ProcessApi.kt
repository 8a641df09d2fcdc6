/*
 * Declares Retrofit suspend endpoints for objects, projects, commands, brigades and users. Each
 * call returns a Retrofit Response, so callers read the HTTP status and body themselves rather
 * than getting an exception for non-2xx replies. List endpoints come back wrapped in Paging. Some
 * methods are tagged ApiVersion2 or ApiVersion3 and some carry no such tag.
 */
package net.lanlatia.odinn.process.common.data.remote

import java.util.UUID
import net.lanlatia.odinn.common.data.ApiVersion2
import net.lanlatia.odinn.common.data.ApiVersion3
import net.lanlatia.odinn.common.domain.Paging
import net.lanlatia.odinn.process.common.data.model.ApiBrigades
import net.lanlatia.odinn.process.common.data.model.ApiCommandChangeUserRequest
import net.lanlatia.odinn.process.common.data.model.ApiCommandRatingRequest
import net.lanlatia.odinn.process.common.data.model.ApiCreateBrigadeRequest
import net.lanlatia.odinn.process.common.data.model.ApiCreateObjectRequest
import net.lanlatia.odinn.process.common.data.model.ApiCreateProcessRequest
import net.lanlatia.odinn.process.common.data.model.ApiEditConfirmationRequest
import net.lanlatia.odinn.process.common.data.model.ApiObject
import net.lanlatia.odinn.process.common.data.model.ApiObjectLog
import net.lanlatia.odinn.process.common.data.model.ApiProject
import net.lanlatia.odinn.process.common.data.model.ApiProjectStartResponse
import net.lanlatia.odinn.process.common.data.model.ApiUpdateBrigadeRequest
import net.lanlatia.odinn.process.common.data.model.ApiUpdateStatusRequest
import net.lanlatia.odinn.process.common.data.model.ApiUser
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ProcessApi {

    /**
     * Without arguments this requests page 1 with 10 items.
     */
    @ApiVersion2
    @GET("objects")
    suspend fun getObjects(
        @Query("page") page: Int = 1,
        @Query("page-size") pageSize: Int = 10,
    ): Response<Paging<ApiObject>>

    /**
     * The 1000 page size is large enough that callers usually get all users in the first page
     * without paging through.
     */
    @GET("users")
    suspend fun getAllUsers(
        @Query("page") page: Int = 1,
        @Query("page-size") pageSize: Int = 1000,
    ): Response<Paging<ApiUser>>

    /**
     * The status filter is one comma-joined string; left as the default, only the four listed
     * statuses are requested. Author, company and page must always be supplied, while with_paging
     * defaults to 1.
     */
    @ApiVersion2
    @GET("projects")
    suspend fun getProjectsList(
        @Query("filter[status:in]") filter: String = "draft,created,started,rejected",
        @Query("filter[author_id]") userId: Int,
        @Query("filter[company_id]") companyId: String,
        @Query("page") page: Int,
        @Query("page-size") pageSize: Int = 10,
        @Query("with_paging") withPaging: Int = 1,
    ): Response<Paging<ApiProject>>

    /**
     * This is the only project-creating call and it carries no version tag, unlike the tagged
     * project reads.
     */
    @POST("projects")
    suspend fun createProcess(@Body body: ApiCreateProcessRequest): Response<Unit>

    @ApiVersion2
    @POST("objects")
    suspend fun createObject(@Body body: ApiCreateObjectRequest): Response<Unit>

    @ApiVersion2
    @DELETE("objects/{id}")
    suspend fun deleteObject(@Path("id") id: UUID): Response<Unit>

    @ApiVersion2
    @GET("objects/{id}")
    suspend fun getObject(@Path("id") id: UUID): Response<ApiObject>

    @ApiVersion2
    @GET("objects/{id}/field-logs")
    suspend fun getObjectLogs(@Path("id") id: UUID): Response<Paging<ApiObjectLog>>

    @ApiVersion2
    @GET("projects/{id}")
    suspend fun getProjectDetails(@Path("id") id: UUID): Response<ApiProject>

    /**
     * Shares the PUT commands/{id} path with changeCommandUser; only the body type tells the two
     * requests apart.
     */
    @PUT("commands/{id}")
    suspend fun cancelCommand(
        @Path("id") id: UUID,
        @Body body: ApiUpdateStatusRequest,
    ): Response<Unit>

    @ApiVersion2
    @POST("commands/{id}/rate")
    suspend fun rateCommand(
        @Path("id") id: UUID,
        @Body body: ApiCommandRatingRequest,
    ): Response<Unit>

    /**
     * A page-size query is sent along with the update body, defaulting to 10.
     */
    @ApiVersion3
    @PUT("brigades/{id}")
    suspend fun updateBrigade(
        @Path("id") id: UUID,
        @Query("page-size") pageSize: Int = 10,
        @Body body: ApiUpdateBrigadeRequest,
    ): Response<Unit>

    @ApiVersion2
    @PATCH("confirmations/{id}")
    suspend fun editConfirmation(
        @Path("id") id: UUID,
        @Body body: ApiEditConfirmationRequest,
    ): Response<Unit>

    @ApiVersion3
    @GET("brigades/{id}")
    suspend fun getBrigade(@Path("id") id: UUID): Response<ApiBrigades>

    /**
     * Uses the same ApiUpdateStatusRequest body as cancelCommand, but targets projects/{id}
     * instead of a command.
     */
    @PUT("projects/{id}")
    suspend fun updateStatus(
        @Path("id") id: UUID,
        @Body body: ApiUpdateStatusRequest,
    ): Response<Unit>

    /**
     * Unlike the other state-changing project calls, this one returns a response body,
     * ApiProjectStartResponse.
     */
    @POST("projects/{id}/start")
    suspend fun startProject(@Path("id") id: UUID): Response<ApiProjectStartResponse>

    @POST("commands/{id}/revoke")
    suspend fun revokeCommand(@Path("id") id: UUID): Response<Unit>

    @ApiVersion3
    @GET("brigades/available-users")
    suspend fun getAvailableUsers(
        @Query("page") page: Int = 1,
        @Query("page-size") pageSize: Int = 1000,
    ): Response<Paging<ApiUser>>

    /**
     * Sends page-size 1000 as a query parameter alongside the creation body.
     */
    @ApiVersion3
    @POST("brigades")
    suspend fun addBrigade(
        @Query("page-size") pageSize: Int = 1000,
        @Body body: ApiCreateBrigadeRequest,
    ): Response<Unit>

    @ApiVersion3
    @DELETE("brigades/{id}")
    suspend fun deleteBrigade(@Path("id") id: UUID): Response<Unit>

    @ApiVersion3
    @GET("brigades")
    suspend fun getBrigades(
        @Query("page") page: Int = 1,
        @Query("page-size") pageSize: Int = 10,
    ): Response<Paging<ApiBrigades>>

    /**
     * Hits the same objects endpoint as getObjects but sends no page or page-size, so the server's
     * own paging defaults apply.
     */
    @ApiVersion2
    @GET("objects")
    suspend fun getObjectsByTemplate(
        @Query("filter[template_id]") templateId: UUID,
    ): Response<Paging<ApiObject>>

    /**
     * Same method and path as cancelCommand; here the body is ApiCommandChangeUserRequest.
     */
    @PUT("commands/{id}")
    suspend fun changeCommandUser(
        @Path("id") id: UUID,
        @Body body: ApiCommandChangeUserRequest,
    ): Response<Unit>
}
