/*
 * Loads and marks read the user's notifications through NotificationsApi, running each call on the
 * injected coroutine context. Both methods wrap the Retrofit call in runCatching, pass a returned
 * response to responseToResultMapper with its error body text, and unwrap the Result with get().
 * Thrown exceptions or an Err from the mapper therefore become null rather than propagating.
 */
package net.lanlatia.odinn.notifications.data.repository

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.get
import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.runCatching
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.common.domain.Paging
import net.lanlatia.odinn.notifications.data.model.ApiNotification
import net.lanlatia.odinn.notifications.data.remote.NotificationsApi
import net.lanlatia.odinn.notifications.domain.NotificationsRepository
import kotlin.coroutines.CoroutineContext

class NotificationsRepositoryImpl(
    private val notificationsApi: NotificationsApi,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
) : NotificationsRepository {
    /**
     * Only the page is sent, so the API's default page size of 10 applies, which the fallback's
     * perPage mirrors; any failure yields an empty page 1 with total 0.
     */
    override suspend fun getNotifications(page: Int): Paging<ApiNotification> =
        withContext(ioDispatcher) {
            notificationsApi.runCatching {
                getNotifications(page = page)
            }.mapBoth(
                success = {
                    // The error body text is passed along for non-successful responses
                    responseToResultMapper(it, ResponseError(it.errorBody()?.string() ?: ""))
                },
                failure = { Err(it) }
            ).get() ?: Paging(
                entities = emptyList(), currentPage = 1, lastPage = 1, perPage = 10,
                from = null, to = null, total = 0
            )
        }

    /**
     * Returns the mapper's value for the response, or null when the call throws or the mapper
     * gives an Err.
     */
    override suspend fun readNotifications() = withContext(ioDispatcher) {
        notificationsApi.runCatching {
            readNotifications()
        }.mapBoth(
            success = {
                responseToResultMapper(it, ResponseError(it.errorBody()?.string() ?: ""))
            },
            failure = { Err(it) }
        ).get()
    }
}
