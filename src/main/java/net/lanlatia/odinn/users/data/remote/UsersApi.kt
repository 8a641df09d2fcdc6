/*
 * Declares the Retrofit endpoints for companies, the current user, user records, events, duties,
 * working time and rating, each as a suspend function. Most calls return Response so callers can
 * check the status before reading the body, while SetCurrentCompanyForUser and sendEvent return
 * the raw ResponseBody. The nested ApiUserUpdate and ApiEvent are request bodies that Moshi turns
 * into JSON through the adapters declared alongside them.
 */
package net.lanlatia.odinn.users.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID
import net.lanlatia.odinn.common.data.ApiVersion2
import net.lanlatia.odinn.common.domain.Paging
import net.lanlatia.odinn.login.data.api.model.AuthDataResponse
import net.lanlatia.odinn.users.data.model.ApiCompany
import net.lanlatia.odinn.users.data.model.ApiDuty
import net.lanlatia.odinn.users.data.model.ApiRating
import net.lanlatia.odinn.users.data.model.ApiUser
import net.lanlatia.odinn.users.data.model.ApiWorkingTime
import net.lanlatia.odinn.users.data.model.ChangePasswordBody
import net.lanlatia.odinn.users.data.model.CreateUserBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UsersApi {

    @GET("companies")
    suspend fun getCompanies() : Response<Paging<ApiCompany>>

    /**
     * Uses the fixed path users/@ with no id argument, the same path that GetCurrentUserInfo
     * reads.
     */
    @PUT("users/@")
    suspend fun SetCurrentCompanyForUser(@Body userUpdate: ApiUserUpdate) : ResponseBody

    /**
     * currentCompanyID defaults to null, so ApiUserUpdate() can be built with no arguments.
     */
    @JsonClass(generateAdapter = true)
    data class ApiUserUpdate(
        @Json(name = "current_company_id")  val currentCompanyID : UUID? = null
    )

    /**
     * Wraps the id in ApiUserUpdate and calls the annotated overload, which Kotlin picks because
     * the argument type differs, so the PUT body becomes {"current_company_id": id}.
     */
    suspend fun SetCurrentCompanyForUser(id: UUID) : ResponseBody = SetCurrentCompanyForUser(ApiUserUpdate(id))

    @POST("auth/logout")
    suspend fun logout() : Response<AuthDataResponse>

    @GET("users/@")
    suspend fun GetCurrentUserInfo() : Response<ApiUser>

    @POST("users")
    suspend fun createUser(@Body body: CreateUserBody) : Response<ApiUser>

    @PUT("users/{id}")
    suspend fun updateUser(@Path("id") id: Long, @Body body: ApiUser) : Response<ApiUser>

    @GET("users/{id}")
    @ApiVersion2
    suspend fun getUserById(@Path("id") id: Long) : Response<ApiUser>

    /**
     * Sends a PUT to the same users/{id} path as updateUser, but with a ChangePasswordBody instead
     * of a full ApiUser.
     */
    @PUT("users/{id}")
    suspend fun changePassword(
        @Path("id") id: Long,
        @Body body: ChangePasswordBody,
    ): Response<ApiUser>

    @POST("events")
    @ApiVersion2
    suspend fun sendEvent(@Body event: ApiEvent) : ResponseBody

    /**
     * With the defaults, getWorkedUsers() requests page=1&page-size=10.
     */
    @GET("users/workload")
    @ApiVersion2
    suspend fun getWorkedUsers(
        @Query("page") page: Int = 1,
        @Query("page-size") pageSize: Int = 10,
    ) : Response<Paging<ApiUser>>

    /**
     * Carries only an integer code, written as {"code": n}.
     */
    @JsonClass(generateAdapter = true)
    data class ApiEvent(val code: Int)

    @GET("duties")
    suspend fun getDuties() : Response<Paging<ApiDuty>>

    /**
     * from and to are passed through as plain strings, and their format is not checked here; a
     * null to leaves the query parameter out.
     */
    @GET("user/working-time")
    @ApiVersion2
    suspend fun getWorkingTime(
        @Query("from") from : String,
        @Query("to") to : String?
    ) : Response<ApiWorkingTime>

    @GET("user/rating")
    @ApiVersion2
    suspend fun getUserRating() : Response<ApiRating>
}
