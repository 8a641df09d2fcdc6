/*
 * Holds the immutable state of a user-creation screen: the duties and companies offered, the
 * subsets picked from each, fixed role and status options with one pick each, the text field
 * values and a loading flag.
 */
package net.lanlatia.odinn.users.presentation.create

import net.lanlatia.odinn.users.data.model.ApiCompany
import net.lanlatia.odinn.users.data.model.ApiDuty
import net.lanlatia.odinn.users.data.model.UserRole
import net.lanlatia.odinn.users.data.model.UserStatus

data class UserCreateState(
    val duties: List<ApiDuty> = emptyList(),
    val companies: List<ApiCompany> = emptyList(),
    val selectedCompanies: List<ApiCompany> = emptyList(),
    val selectedDuties: List<ApiDuty> = emptyList(),
    val roles: List<UserRole> = listOf(
        UserRole.Admin, UserRole.Expert, UserRole.Master, UserRole.Executor
    ),
    val statuses: List<UserStatus> = listOf(
        UserStatus.Active, UserStatus.Archive, UserStatus.Inactive, UserStatus.Overplan
    ),
    val name: String = "",
    val username: String = "",
    val password: String = "",
    val repeatPassword: String = "",
    val email: String = "",
    val phone: String = "",
    val maxCommands: String = "",
    val maxWorkload: String = "",
    val selectedRole: UserRole = UserRole.Admin,
    val selectedStatus: UserStatus = UserStatus.Active,
    val isLoading: Boolean = true
)
