/*
 * Groups the callbacks a user-creation page fires for company and duty selection or removal, field
 * edits, role, status and main-duty choices, submit and back. Each defaults to a no-op, so callers
 * pass only the events they handle.
 */
package net.lanlatia.odinn.users.presentation.create

import net.lanlatia.odinn.users.data.model.ApiCompany
import net.lanlatia.odinn.users.data.model.ApiDuty
import net.lanlatia.odinn.users.data.model.UserRole
import net.lanlatia.odinn.users.data.model.UserStatus

/**
 * As a data class, two instances are equal only when every field holds the same lambda instance.
 */
data class UserCreatePageActions(
    val onCompanySelected: (ApiCompany) -> Unit = {},
    val onDutySelected: (ApiDuty) -> Unit = {},
    val onCompanyRemoved: (ApiCompany) -> Unit = {},
    val onDutyRemoved: (ApiDuty) -> Unit = {},
    val onFieldChanged: (CreateUserField, String) -> Unit = { _, _ -> },
    val onCreateUserClicked: () -> Unit = {},
    val onRoleSelected: (UserRole) -> Unit = {},
    val onStatusSelected: (UserStatus) -> Unit = {},
    val onMainDutySelected: (ApiDuty, Boolean) -> Unit = { _, _ -> },
    val onBackClicked: () -> Unit = {},
)
