/*
 * Wraps the remote users API for the repository layer, and runs every call inside withContext on
 * ioDispatcher. Each method runs the API call in runCatching, so a thrown exception becomes Err. A
 * returned response goes to responseToResultMapper, with a ResponseError built from the error body
 * text, or an empty string if there is none. The paging and list reads turn any Err into an empty
 * default, while the other calls return the Result to the caller.
 */
package net.lanlatia.odinn.users.data.repository

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.get
import com.github.michaelbull.result.map
import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.runCatching
import kotlin.coroutines.CoroutineContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDateTime
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.common.domain.Paging
import net.lanlatia.odinn.users.data.model.ApiCompany
import net.lanlatia.odinn.users.data.model.ApiDuty
import net.lanlatia.odinn.users.data.model.ApiUser
import net.lanlatia.odinn.users.data.model.ApiWorkingTime
import net.lanlatia.odinn.users.data.model.ChangePasswordBody
import net.lanlatia.odinn.users.data.model.CreateUserBody
import net.lanlatia.odinn.users.data.remote.UsersApi
import net.lanlatia.odinn.users.domain.model.WorkingTimeInterval
import net.lanlatia.odinn.users.domain.repository.UserRepository

/**
 * The constructor can take any CoroutineContext for ioDispatcher; it falls back to Dispatchers.IO.
 */
class UserRepositoryImpl @Inject constructor(
    private val usersApi: UsersApi,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
) : UserRepository {
    override suspend fun getWorkloadUsers(page: Int): Paging<ApiUser> = withContext(ioDispatcher) {
        // The ResponseError argument is evaluated before the mapper runs, so errorBody() is read
        // for successful responses too.
        runCatching { usersApi.getWorkedUsers(page) }
            .mapBoth(
                success = { it.responseToResultMapper(ResponseError(it.errorBody()?.string() ?: "")) },
                failure = { Err(it) },
            )
            .get() ?: Paging(emptyList(), 1, 1, 10, null, null, 0)
    }

    override suspend fun getCompanies(): List<ApiCompany> = withContext(ioDispatcher) {
        runCatching { usersApi.getCompanies() }
            .mapBoth(
                success = { it.responseToResultMapper(ResponseError(it.errorBody()?.string() ?: "")) },
                failure = { Err(it) },
            )
            .map { it.entities }
            .get() ?: emptyList()
    }

    override suspend fun getDuties(): List<ApiDuty> = withContext(ioDispatcher) {
        runCatching { usersApi.getDuties() }
            .mapBoth(
                success = { it.responseToResultMapper(ResponseError(it.errorBody()?.string() ?: "")) },
                failure = { Err(it) },
            )
            .map { it.entities }
            .get() ?: emptyList()
    }

    /**
     * Unlike the list reads, errors are not swallowed here; the caller receives the Err.
     */
    override suspend fun createUser(body: CreateUserBody): Result<ApiUser, Throwable> = withContext(ioDispatcher) {
        runCatching { usersApi.createUser(body) }
            .mapBoth(
                success = { it.responseToResultMapper(ResponseError(it.errorBody()?.string() ?: "")) },
                failure = { Err(it) },
            )
    }

    override suspend fun getUserById(id: Long): Result<ApiUser, Throwable> = withContext(ioDispatcher) {
        runCatching { usersApi.getUserById(id) }
            .mapBoth(
                success = { it.responseToResultMapper(ResponseError(it.errorBody()?.string() ?: "")) },
                failure = { Err(it) },
            )
    }

    override suspend fun updateUser(body: ApiUser): Result<ApiUser, Throwable> = withContext(ioDispatcher) {
        // The id in the request path comes from body.id, so the body's own id picks which user is
        // updated.
        runCatching { usersApi.updateUser(body.id, body) }
            .mapBoth(
                success = { it.responseToResultMapper(ResponseError(it.errorBody()?.string() ?: "")) },
                failure = { Err(it) },
            )
    }

    override suspend fun getWorkingTime(interval: WorkingTimeInterval): Result<ApiWorkingTime, Throwable> = withContext(ioDispatcher) {
        // Formats as "yyyy-MM-dd 00:00:00", dropping the time part
        val formatTime = { dateTime: LocalDateTime ->
            with(dateTime.date) { "$year-" + "$monthNumber".padStart(2, '0') + "-" + "$dayOfMonth".padStart(2, '0') } + " 00:00:00"
        }
        // from is always formatted, while to is optional and stays null when absent. For example,
        // month 3 and day 5 become "03" and "05" after padStart.
        runCatching { usersApi.getWorkingTime(formatTime(interval.from), interval.to?.let(formatTime)) }
            .mapBoth(
                success = { it.responseToResultMapper(ResponseError(it.errorBody()?.string() ?: "")) },
                failure = { Err(it) },
            )
    }

    override suspend fun changePassword(id: Long, newPassword: String, oldPassword: String): Result<ApiUser, Throwable> = withContext(ioDispatcher) {
        // Both passwords are wrapped in ChangePasswordBody, with the new password first.
        runCatching { usersApi.changePassword(id, ChangePasswordBody(newPassword, oldPassword)) }
            .mapBoth(
                success = { it.responseToResultMapper(ResponseError(it.errorBody()?.string() ?: "")) },
                failure = { Err(it) },
            )
    }
}
