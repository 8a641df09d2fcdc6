/*
 * Declares a Retrofit POST to user/ping that returns the raw response body.
 */
package net.lanlatia.odinn.networkavailability.data

import net.lanlatia.odinn.common.data.ApiVersion2

import okhttp3.ResponseBody

import retrofit2.http.POST

interface PingApi {

    @ApiVersion2
    @POST("user/ping")
    suspend fun ping(): ResponseBody

}
