/*
 * Turns a Retrofit response into a Result. A success yields the body, and any other status yields
 * the caller's error value.
 */
package net.lanlatia.odinn.common.data

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import retrofit2.Response

fun <T, E : ApiError> responseToResultMapper(resp: Response<T>, error: E): Result<T, E> {
    // A successful response must carry a body, because a null body throws here.
    return if (resp.isSuccessful) Ok(resp.body()!!)
    else Err(error)
}

/** The same mapping, called on the response. */
@JvmName("responseToResultMapperOf")
fun <T, E : ApiError> Response<T>.responseToResultMapper(error: E): Result<T, E> =
    responseToResultMapper(this, error)
