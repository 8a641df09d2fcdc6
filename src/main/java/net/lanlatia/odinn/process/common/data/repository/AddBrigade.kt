/*
 * Sends a create-brigade request through processCreateApi and turns the outcome into a Result. A
 * thrown exception becomes Err. A received response goes through responseToResultMapper, with its
 * error body text, or empty text when there is none, as the ResponseError.
 */
package net.lanlatia.odinn.process.common.data.repository

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.runCatching
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.process.common.data.model.ApiCreateBrigadeRequest
import net.lanlatia.odinn.process.common.data.model.ApiUser

internal suspend fun ProcessRepositoryImpl.addBrigade(
    name: String,
    notes: String,
    master: ApiUser,
    workers: List<ApiUser>
): Result<Unit, Throwable> {
    // Only the API call is wrapped, so only exceptions thrown by the request itself reach the
    // failure branch.
    return runCatching {
        processCreateApi.addBrigade(
            body = ApiCreateBrigadeRequest(name, notes, master, workers)
        )
    }.mapBoth(
        success = { response ->
            responseToResultMapper(resp = response, error = ResponseError(response.errorBody()?.string() ?: ""))
        },
        failure = { Err(it) }
    )
}
