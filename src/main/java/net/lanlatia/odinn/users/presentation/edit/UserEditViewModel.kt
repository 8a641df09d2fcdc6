/*
 * Drives a user edit screen: it reads the user id from saved state, loads that user and the lists
 * of companies and duties from the repository, and copies the user's values into the editable
 * state, closing the screen if the user cannot be loaded. UI callbacks then change that state one
 * piece at a time: text fields stay strings, companies and duties are added without duplicates,
 * and marking a duty as main unmarks the others. Saving checks the fields, the main duty and both
 * numbers, then sends a copy of the loaded user with the edited values and goes back on success.
 */
package net.lanlatia.odinn.users.presentation.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.users.data.model.ApiCompany
import net.lanlatia.odinn.users.data.model.ApiDuty
import net.lanlatia.odinn.users.data.model.ApiDutyPivot
import net.lanlatia.odinn.users.data.model.UserRole
import net.lanlatia.odinn.users.data.model.UserStatus
import net.lanlatia.odinn.users.domain.repository.UserRepository

@HiltViewModel
class UserEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val notificationsService: NotificationsService
) : BaseViewModel<UserEditState>(UserEditState()) {

    /**
     * checkNotNull throws IllegalStateException if the navigation argument is absent, and reading
     * it as Number then toLong accepts an Int or a Long.
     */
    val userId = checkNotNull(savedStateHandle.get<Number>("userId")).toLong()

    init {
        // loadInitialData suspends until its success or failure branch finishes, so isLoading is
        // cleared in both cases.
        viewModelScope.launch {
            updateState { it.copy(isLoading = true) }
            loadInitialData()
            updateState { it.copy(isLoading = false) }
        }
    }

    private suspend fun loadInitialData() {
        userRepository.getUserById(userId)
            .onSuccess { user ->
                val companies = userRepository.getCompanies()
                val duties = userRepository.getDuties()
                updateState {
                    it.copy(
                        user = user,
                        duties = duties,
                        companies = companies,
                        selectedCompanies = user.companies ?: listOf(),
                        selectedDuties = user.duties ?: listOf(),
                        name = user.name,
                        username = user.username,
                        email = user.email ?: "",
                        phone = user.phone ?: "",
                        maxCommands = (user.maxCommands ?: 0).toString(),
                        maxWorkload = (user.maxWorkload ?: 0).toString(),
                        selectedRole = user.role,
                        selectedStatus = user.status,
                    )
                }
            }
            .onFailure { error ->
                notificationsService.sendNotification(R.string.error_create_user, error.message ?: "")
                // A failed load closes the screen rather than leaving an empty form.
                events.offerEvent(UserEditUiEvents.NavigateBack)
            }
    }

    fun onCompanySelected(company: ApiCompany) {
        // Companies are matched by equality but duties are matched by id, so a selected duty whose
        // pivot has changed still counts as already selected.
        if (company !in state.selectedCompanies) {
            updateState { it.copy(selectedCompanies = it.selectedCompanies + company) }
        }
    }

    fun onDutySelected(duty: ApiDuty) {
        if (state.selectedDuties.none { it.id == duty.id }) {
            updateState { it.copy(selectedDuties = it.selectedDuties + duty) }
        }
    }

    fun onCompanyRemoved(company: ApiCompany) {
        // Removal also uses equality, so it takes out the duty exactly as it is held in the state,
        // pivot included.
        updateState { it.copy(selectedCompanies = it.selectedCompanies - company) }
    }

    fun onDutyRemoved(duty: ApiDuty) {
        updateState { it.copy(selectedDuties = it.selectedDuties - duty) }
    }

    fun onFieldChanged(field: EditUserField, value: String) {
        updateState {
            when (field) {
                EditUserField.NAME -> it.copy(name = value)
                EditUserField.USERNAME -> it.copy(username = value)
                EditUserField.EMAIL -> it.copy(email = value)
                EditUserField.PHONE -> it.copy(phone = value)
                // The numeric fields stay raw text here and are parsed only in onEditUserClicked.
                EditUserField.MAX_COMMANDS -> it.copy(maxCommands = value)
                EditUserField.MAX_WORKLOAD -> it.copy(maxWorkload = value)
            }
        }
    }

    fun onStatusSelected(status: UserStatus) {
        updateState { it.copy(selectedStatus = status) }
    }

    fun onRoleSelected(role: UserRole) {
        updateState { it.copy(selectedRole = role) }
    }

    fun onMainDutySelected(duty: ApiDuty, isMain: Boolean) {
        // Only one duty can be main: marking one as main clears the flag on the others
        val transformedDuties = state.selectedDuties.map { iterationDuty ->
            when {
                iterationDuty.id == duty.id -> {
                    iterationDuty.copy(
                        pivot = ApiDutyPivot(
                            isMain = isMain
                        )
                    )
                }
                isMain -> {
                    iterationDuty.copy(
                        pivot = ApiDutyPivot(
                            isMain = false
                        )
                    )
                }
                else -> iterationDuty
            }
        }

        updateState { it.copy(selectedDuties = transformedDuties) }
    }

    fun onEditUserClicked() {
        // The checks run in order and stop at the first failure with a notification. isEmpty lets
        // whitespace-only text through.
        if (
            state.selectedDuties.isEmpty() ||
            state.selectedCompanies.isEmpty() ||
            state.name.isEmpty() ||
            state.username.isEmpty() ||
            state.email.isEmpty() ||
            state.phone.isEmpty() ||
            state.maxCommands.isEmpty() ||
            state.maxWorkload.isEmpty()
        ) {
            notificationsService.sendNotification(
                R.string.error_create_user,
                "Заполните все поля"
            )
            return
        }

        if (state.selectedDuties.none { it.pivot?.isMain == true }) {
            notificationsService.sendNotification(
                R.string.error_create_user,
                "Хотя бы одна должность должна быть основной"
            )
            return
        }

        // toIntOrNull returns null for non-digits and for values beyond Int range, such as
        // "3000000000".
        val maxCommands = state.maxCommands.toIntOrNull()
        val maxWorkload = state.maxWorkload.toIntOrNull()
        if (maxCommands == null || maxWorkload == null) {
            notificationsService.sendNotification(
                R.string.error_create_user,
                "Введите корректное число"
            )
            return
        }

        // If the user never loaded, saving returns without any notification.
        val user = state.user ?: return

        viewModelScope.launch {
            // The update starts from the loaded user, so fields this screen does not edit keep
            // their loaded values.
            userRepository.updateUser(
                user.copy(
                    name = state.name,
                    username = state.username,
                    email = state.email,
                    phone = state.phone,
                    role = state.selectedRole,
                    status = state.selectedStatus,
                    companies = state.selectedCompanies,
                    duties = state.selectedDuties,
                    maxCommands = maxCommands,
                    maxWorkload = maxWorkload
                )
            )
                .onSuccess {
                    notificationsService.sendNotification(
                        R.string.system_name,
                        "Изменения сохранены"
                    )
                    // Only a successful save leaves the screen; after a failure the form stays
                    // open for another try.
                    events.offerEvent(UserEditUiEvents.NavigateBack)
                }
                .onFailure { error ->
                    notificationsService.sendNotification(
                        R.string.error_edit_user,
                        error.message ?: ""
                    )
                }
        }
    }
}
