/*
 * Declares the Retrofit endpoints for the current user's notifications: a paged GET returning a
 * Paging of ApiNotification, and a POST that marks them read.
 */
package net.lanlatia.odinn.notifications.data.remote

import net.lanlatia.odinn.common.data.ApiVersion2
import net.lanlatia.odinn.common.domain.Paging
import net.lanlatia.odinn.notifications.data.model.ApiNotification
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NotificationsApi {
    @ApiVersion2
    @GET("user/notifications")
    suspend fun getNotifications(
        @Query("page") page: Int = 1,
        @Query("page-size") pageSize: Int = 10,
    ): Response<Paging<ApiNotification>>

    /**
     * Takes no arguments, so no notification ids are sent, and the response body stays untyped as
     * Any.
     */
    @POST("user/notifications/read")
    suspend fun readNotifications(): Response<Any>
}
