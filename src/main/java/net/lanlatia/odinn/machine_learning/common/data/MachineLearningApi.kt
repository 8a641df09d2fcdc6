/*
 * Declares Retrofit endpoints. Two overloads post multipart sensor results to the same
 * confirmation path, and the second overload adds a photo timestamp and file parts. A GET call
 * downloads a model from an absolute URL.
 */
package net.lanlatia.odinn.machine_learning.common.data

import net.lanlatia.odinn.common.data.ApiVersion2
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

interface MachineLearningApi {
    @ApiVersion2
    @Multipart
    @POST("confirmations/{id}/results")
    suspend fun sendSensorResults(
        @Path("id") id: String,
        @Part("ml_data") results: RequestBody? = null
    )

    @ApiVersion2
    @Multipart
    @POST("confirmations/{id}/results")
    suspend fun sendSensorResults(
        @Path("id") id: String,
        @Part("ml_data") results: RequestBody? = null,
        @Part("photo_timestamp") photoTimestamp: RequestBody,
        @Part file: List<MultipartBody.Part>
    )

    @Streaming
    @GET
    fun downloadModel(@Url url: String): Call<ResponseBody>
}
