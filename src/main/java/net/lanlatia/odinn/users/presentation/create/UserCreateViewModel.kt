/*
 * Drives a screen for creating a user: on start it loads companies and duties from the repository
 * into the screen state, then keeps editing callbacks in sync with that state. Text input arrives
 * through onFieldChanged as raw strings; companies and duties are added and removed as lists, and
 * one duty can be marked main. onCreateUserClicked checks the form locally, builds a request body
 * from the state and hands it to the repository. Problems are reported through the notifications
 * service, and success fires a one-shot NavigateBack event.
 */
package net.lanlatia.odinn.users.presentation.create

import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.users.data.model.ApiCompany
import net.lanlatia.odinn.users.data.model.ApiDuty
import net.lanlatia.odinn.users.data.model.ApiDutyPivot
import net.lanlatia.odinn.users.data.model.CreateUserBody
import net.lanlatia.odinn.users.data.model.UserRole
import net.lanlatia.odinn.users.data.model.UserStatus
import net.lanlatia.odinn.users.domain.repository.UserRepository

@HiltViewModel
class UserCreateViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val notificationsService: NotificationsService
) : BaseViewModel<UserCreateState>(initialState = UserCreateState()) {

    init {
        // The loading flag wraps both repository calls, which run one after the other in a single
        // coroutine, so it is cleared only once both lists have been stored.
        viewModelScope.launch {
            updateState { copy(isLoading = true) }
            loadInitialData()
            updateState { copy(isLoading = false) }
        }
    }

    private suspend fun loadInitialData() {
        val companies = userRepository.getCompanies()
        val duties = userRepository.getDuties()
        updateState {
            copy(
                duties = duties,
                companies = companies
            )
        }
    }

    fun onCompanySelected(company: ApiCompany) {
        // Company selection compares by equality, so picking an already selected company leaves
        // the list unchanged instead of adding a duplicate.
        if (state.selectedCompanies.contains(company)) return
        updateState {
            copy(
                selectedCompanies = selectedCompanies + company
            )
        }
    }

    fun onDutySelected(duty: ApiDuty) {
        // Compared by id: marking a duty main changes its pivot, so it would no longer equal the picked one.
        if (state.selectedDuties.any { it.id == duty.id }) return
        updateState {
            copy(
                selectedDuties = selectedDuties + duty
            )
        }
    }

    fun onCompanyRemoved(company: ApiCompany) {
        updateState {
            copy(
                selectedCompanies = selectedCompanies - company
            )
        }
    }

    /**
     * The list minus operator drops only the first element equal to the argument, and equality
     * includes the pivot, so the argument must match the stored copy as it is now.
     */
    fun onDutyRemoved(duty: ApiDuty) {
        updateState {
            copy(
                selectedDuties = selectedDuties - duty
            )
        }
    }

    /**
     * Every field is stored exactly as typed, even the numeric limits; they are parsed only when
     * the form is submitted, so invalid digits never block typing.
     */
    fun onFieldChanged(field: CreateUserField, value: String) {
        updateState {
            when (field) {
                CreateUserField.NAME -> copy(name = value)
                CreateUserField.USERNAME -> copy(username = value)
                CreateUserField.PASSWORD -> copy(password = value)
                CreateUserField.REPEAT_PASSWORD -> copy(repeatPassword = value)
                CreateUserField.EMAIL -> copy(email = value)
                CreateUserField.PHONE -> copy(phone = value)
                CreateUserField.MAX_COMMANDS -> copy(maxCommands = value)
                CreateUserField.MAX_WORKLOAD -> copy(maxWorkload = value)
            }
        }
    }

    fun onStatusSelected(status: UserStatus) {
        updateState {
            copy(selectedStatus = status)
        }
    }

    fun onRoleSelected(role: UserRole) {
        updateState {
            copy(selectedRole = role)
        }
    }

    /**
     * If duties A, B and C are selected with B main, calling this for C with true sets C to main
     * and A and B to not main. Calling it for B with false changes only B, which leaves no main
     * duty and makes submission fail the main-duty check.
     */
    fun onMainDutySelected(duty: ApiDuty, isMain: Boolean) {
        // Only one duty can be main: marking one as main clears the flag on the others
        val transformedDuties = state.selectedDuties.map {
            when {
                it.id == duty.id -> it.copy(pivot = ApiDutyPivot(isMain))
                isMain -> it.copy(pivot = ApiDutyPivot(false))
                else -> it
            }
        }
        updateState {
            copy(selectedDuties = transformedDuties)
        }
    }

    fun onCreateUserClicked() {
        // Reading the state once means all three checks below see the same snapshot.
        val state = state

        // Text fields reject only empty strings, so a value of just spaces passes this check; the
        // max fields must hold a whole number.
        if (state.selectedDuties.isEmpty() || state.selectedCompanies.isEmpty() ||
            state.name.isEmpty() || state.username.isEmpty() || state.password.isEmpty() ||
            state.repeatPassword.isEmpty() || state.email.isEmpty() || state.phone.isEmpty() ||
            state.maxCommands.toIntOrNull() == null || state.maxWorkload.toIntOrNull() == null
        ) {
            notificationsService.sendNotification(
                R.string.error_create_user,
                "Заполните все поля"
            )
            return
        }

        if (state.password != state.repeatPassword) {
            notificationsService.sendNotification(
                R.string.error_create_user,
                "Введенные пароли не совпадают"
            )
            return
        }

        // A pivot of null counts as not main.
        if (state.selectedDuties.none { it.pivot?.isMain == true }) {
            notificationsService.sendNotification(
                R.string.error_create_user,
                "Хотя бы одна должность должна быть основной"
            )
            return
        }

        // All checks passed before this point, so invalid input never shows the loading indicator
        // or reaches the repository.
        viewModelScope.launch {
            updateState { copy(isLoading = true) }

            val state = this@UserCreateViewModel.state

            // Role and status are sent as the enum constant names in lower case. The two numeric
            // limits are parsed again here from the state as it is read inside the coroutine.
            val params = CreateUserBody(
                role = state.selectedRole.name.lowercase(),
                status = state.selectedStatus.name.lowercase(),
                duties = state.selectedDuties,
                username = state.username,
                password = state.password,
                newDuty = null,
                name = state.name,
                companies = state.selectedCompanies,
                passwordConfirmation = state.repeatPassword,
                maxCommands = state.maxCommands.toInt(),
                maxWorkload = state.maxWorkload.toInt(),
                phone = state.phone,
                email = state.email
            )

            when (val result = userRepository.createUser(params)) {
                is Ok -> {
                    // On success the flag is left on, because the screen is expected to leave.
                    events.offerEvent(UserCreateUiEvents.NavigateBack)
                }

                is Err -> {
                    updateState { copy(isLoading = false) }
                    // A null error message falls back to an empty string, so the notification
                    // still names the failed creation.
                    notificationsService.sendNotification(R.string.error_create_user, result.error.message ?: "")
                }
            }
        }
    }

}
