/*
 * Declares the users data operations as suspend calls. Most of them return a Result that carries a
 * Throwable on failure, while the paged workload list, duties and companies return plain values.
 */
package net.lanlatia.odinn.users.domain.repository

import com.github.michaelbull.result.Result
import net.lanlatia.odinn.common.domain.Paging
import net.lanlatia.odinn.users.data.model.ApiCompany
import net.lanlatia.odinn.users.data.model.ApiDuty
import net.lanlatia.odinn.users.data.model.ApiUser
import net.lanlatia.odinn.users.data.model.ApiWorkingTime
import net.lanlatia.odinn.users.data.model.CreateUserBody
import net.lanlatia.odinn.users.domain.model.WorkingTimeInterval

interface UserRepository {
    /**
     * The page defaults to 1 when the caller leaves it out.
     */
    suspend fun getWorkloadUsers(page: Int = 1): Paging<ApiUser>

    suspend fun getWorkingTime(interval: WorkingTimeInterval): Result<ApiWorkingTime, Throwable>

    suspend fun getUserById(id: Long): Result<ApiUser, Throwable>

    /**
     * The new password comes before the old one. Both are Strings, so a positional swap would
     * still compile, which is why callers pass them by name.
     */
    suspend fun changePassword(id: Long, newPassword: String, oldPassword: String): Result<ApiUser, Throwable>

    suspend fun updateUser(body: ApiUser): Result<ApiUser, Throwable>

    suspend fun getDuties(): List<ApiDuty>

    suspend fun getCompanies(): List<ApiCompany>

    suspend fun createUser(body: CreateUserBody): Result<ApiUser, Throwable>
}
