/*
 * Fetches twin records from TwinsApi on a background context and turns any failure into an absent
 * value. Each method makes the call inside runCatching, checks the response with
 * responseToResultMapper and a ResponseError, then unwraps the Result with get(). Callers
 * therefore receive an empty list or null rather than an exception.
 */
package net.lanlatia.odinn.process.common.data.repository

import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.get
import com.github.michaelbull.result.map
import com.github.michaelbull.result.runCatching
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.process.common.data.model.twins.ApiTwinsListRequest
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItem
import net.lanlatia.odinn.process.common.data.remote.TwinsApi
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * The ioDispatcher defaults to Dispatchers.IO but can be swapped for another context through the
 * constructor.
 */
class TwinRepositoryImpl(
    private val twinsApi: TwinsApi,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO
) : TwinRepository {

    /**
     * Only this method maps the result to its data field before unwrapping, so a failed call and
     * null data both end as an empty list.
     */
    override suspend fun getTwinsList(body: ApiTwinsListRequest): List<TwinsApiResponseItem> {
        return withContext(ioDispatcher) {
            runCatching { twinsApi.getTwinsList(body) }
                .andThen { responseToResultMapper(it, ResponseError("Couldn't receive process templates")) }
                .map { it.data }
                .get() ?: emptyList()
        }
    }

    override suspend fun getTwinsListById(uuid: UUID): List<TwinsApiResponseItem> {
        return withContext(ioDispatcher) {
            runCatching { twinsApi.getTwinsList(uuid) }
                .andThen { responseToResultMapper(it, ResponseError("Couldn't receive process templates")) }
                .get() ?: emptyList()
        }
    }

    /**
     * A null result can mean that the request threw or that the mapper reported an error.
     */
    override suspend fun getTwinById(id: UUID): TwinsApiResponseItem? {
        return withContext(ioDispatcher) {
            runCatching { twinsApi.getTwinById(id) }
                .andThen { responseToResultMapper(it, ResponseError("Couldn't receive process templates")) }
                .get()
        }
    }
}
