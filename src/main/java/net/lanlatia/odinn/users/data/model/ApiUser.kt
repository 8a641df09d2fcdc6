/*
 * Defines the JSON-facing user record and two extension functions that turn role and status values
 * into Russian display labels. Optional fields default to null, role defaults to UserRole.Executor
 * and status to UserStatus.Active.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * API model for User.
 */
@JsonClass(generateAdapter = true)
data class ApiUser(
    val id: Long,
    val name: String,
    val username: String,
    val email: String? = null,
    val phone: String? = null,
    val role: UserRole = UserRole.Executor,
    val status: UserStatus = UserStatus.Active,
    val workload: Int?,
    /**
     * Current company context
     * null if user has no company context set
     */
    @Json(name = "current_company_id")
    val currentCompanyID: UUID? = null,
    // ====== Company & Duties ======
    val companies: List<ApiCompany>? = null,
    val duties: List<ApiDuty>? = null,
    // ====== Capacity Limits ======
    @Json(name = "max_commands")
    val maxCommands: Int?,
    @Json(name = "max_workload")
    val maxWorkload: Int?,
    @Json(name = "password")
    val password: String? = null,
    @Json(name = "password_confirmation")
    val confirmPassword: String? = null,
)

/**
 * This when has no else branch and is used as an expression, so a new UserRole entry will not
 * compile until it gets a label here.
 */
fun UserRole.toUiRole(): String = when (this) {
    UserRole.Admin -> "Админ"
    UserRole.Master -> "Мастер"
    UserRole.Executor -> "Исполнитель"
    UserRole.Expert -> "Эксперт"
}

/**
 * Same pattern for UserStatus: each of the four entries maps to one fixed label.
 */
fun UserStatus.toUiStatus(): String = when (this) {
    UserStatus.Active -> "Активен"
    UserStatus.Inactive -> "Не активен"
    UserStatus.Overplan -> "Внеплан"
    UserStatus.Archive -> "Архив"
}
