/*
 * Groups the callbacks a user edit page raises, covering company and duty selection, field edits,
 * role, status and navigation, into one value.
 */
package net.lanlatia.odinn.users.presentation.edit

import net.lanlatia.odinn.users.data.model.ApiCompany
import net.lanlatia.odinn.users.data.model.ApiDuty
import net.lanlatia.odinn.users.data.model.UserRole
import net.lanlatia.odinn.users.data.model.UserStatus

/**
 * Each callback defaults to a lambda that ignores its arguments, so callers pass only the handlers
 * they need.
 */
data class UserEditPageActions(
    val onCompanySelected: (company: ApiCompany) -> Unit = {},
    val onDutySelected: (duty: ApiDuty) -> Unit = {},
    val onCompanyRemoved: (company: ApiCompany) -> Unit = {},
    val onDutyRemoved: (duty: ApiDuty) -> Unit = {},
    val onFieldChanged: (field: EditUserField, value: String) -> Unit = { _, _ -> },
    val onEditUserClicked: () -> Unit = {},
    val onRoleSelected: (role: UserRole) -> Unit = {},
    val onStatusSelected: (status: UserStatus) -> Unit = {},
    val onMainDutySelected: (apiDuty: ApiDuty, isChecked: Boolean) -> Unit = { _, _ -> },
    val onBackClicked: () -> Unit = {},
)
