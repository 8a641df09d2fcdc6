/*
 * Declares the Retrofit endpoints for signing in. Two POST calls exchange a username and password,
 * or a code, for an AuthDataResponse. A GET on user checks a session token that is already held.
 */
package net.lanlatia.odinn.login.data

import net.lanlatia.odinn.common.data.ApiVersion2
import net.lanlatia.odinn.common.data.NoAuthentication
import net.lanlatia.odinn.login.data.api.model.AuthDataRequest
import net.lanlatia.odinn.login.data.api.model.AuthDataResponse
import net.lanlatia.odinn.login.data.api.model.CodeAuthDataRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AuthApi {
    @NoAuthentication
    @POST("auth/login")
    suspend fun login(@Body auth: AuthDataRequest): Response<AuthDataResponse>

    @NoAuthentication
    @POST("auth/code")
    suspend fun qrCodeLogin(@Body auth: CodeAuthDataRequest): Response<AuthDataResponse>

    @ApiVersion2
    @GET("user")
    suspend fun getUser(): Response<Unit>
}
