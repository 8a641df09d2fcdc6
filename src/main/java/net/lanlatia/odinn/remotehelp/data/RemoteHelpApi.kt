/*
 * Retrofit endpoints for fetching, requesting and cancelling remote-help calls, each marked with
 * ApiVersion2.
 */
package net.lanlatia.odinn.remotehelp.data

import java.util.UUID

import net.lanlatia.odinn.common.data.ApiVersion2
import net.lanlatia.odinn.remotehelp.data.model.ApiCall

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RemoteHelpApi {
    /**
     * No return type is declared, so no response body is turned into a value.
     */
    @GET("user/calls")
    @ApiVersion2
    suspend fun getCalls()

    @ApiVersion2
    @POST("calls")
    suspend fun requestCall(): ApiCall

    @ApiVersion2
    @POST("calls/{id}/cancel")
    suspend fun endCall(@Path("id") id: UUID): ResponseBody
}
