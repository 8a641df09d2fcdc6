/*
 * Drives sign-in by code, by login and password, or automatically at start, with every path going
 * through loginRoutine. loginRoutine waits for the Job that the auth call returns and counts a
 * cancelled job as a failure. On success it resets the command cache, clears checklist variants,
 * sets the current user and loads guidelines. On failure it puts the app stage back to Launched
 * and sends a notification. The remember-login flag is kept both in a StateFlow and in
 * UserService, and init reads it before any automatic login.
 */
package net.lanlatia.odinn.login.presentation.viewmodels

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.runCatching
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.checklists.data.ChecklistsDao
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.common.services.AppStateService
import net.lanlatia.odinn.common.services.AppStateStage
import net.lanlatia.odinn.common.services.AppStages
import net.lanlatia.odinn.login.data.AuthRepository
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.updater.services.BriefingsService
import net.lanlatia.odinn.users.services.UserService
import timber.log.Timber

@HiltViewModel
class LoginViewModel @Inject constructor(
    var auth: AuthRepository, val lora: LoraService, val commmands: CommandsRepository,
    val notificationsService: NotificationsService, val userService: UserService,
    val appStateService: AppStateService, private val preferences: SharedPreferences,
    internal val checklists: ChecklistsDao, internal val briefingsService: BriefingsService,
    @ApplicationScopeIO val appScope: CoroutineScope,
) : ViewModel() {

    companion object {
        const val TAG: String = "LoginViewModel"
    }

    /**
     * Stores the count minus one, so 5 becomes 4. Only zero is rejected, which returns false and
     * leaves the previous value in place.
     */
    fun setMaxItemValue(newValue: Int): Boolean {
        Timber.tag(TAG).d("setMaxItemValue")
        if (newValue == 0) return false
        _maxItem.value = newValue - 1
        Timber.tag(TAG).d("max value set to ${_maxItem.value}")
        return true
    }

    fun loginByCode(code: String) {
        Timber.tag(TAG).i("loginByCode")
        // An empty or whitespace-only code is ignored without any notification.
        if (code.isBlank()) return
        loginRoutine { auth.loginByCode(code) }
    }

    // The password is kept only when the user asked to be remembered, and nothing is kept for a
    // blank login or password.
    fun loginByPass(login: String, password: String, savePassword: Boolean = isRememberLogin.value) {
        if (login.isBlank()) return
        if (password.isBlank()) return

        // saved_login is written on every attempt. When savePassword is false, any earlier
        // saved_pass entry stays as it was.
        preferences.edit {
            putString("saved_login", login)
            if (savePassword) putString("saved_pass", password)
        }

        loginRoutine { auth.loginByLoginPass(login, password) }
    }

    private val _loginFlow: MutableStateFlow<String> = MutableStateFlow("")
    val loginFlow: StateFlow<String> = _loginFlow

    private val _passFlow: MutableStateFlow<String> = MutableStateFlow("")
    val passFlow: StateFlow<String> = _passFlow

    private val _maxItem = MutableStateFlow(0)
    val maxItem: StateFlow<Int> = _maxItem

    private val _isRememberLogin = MutableStateFlow(false)
    val isRememberLogin: StateFlow<Boolean> = _isRememberLogin.asStateFlow()

    /**
     * Updates the local flow for the UI and also hands the value to UserService.
     */
    fun setRememberLogin(remember: Boolean) {
        _isRememberLogin.value = remember
        userService.setRememberLogin(remember)
    }

    /**
     * Exposes the service's stage flow directly, without copying it.
     */
    val currentStage: StateFlow<AppStateStage> = appStateService.currentStage

    // Waits for the login job; on success refreshes caches and user data, on failure resets the stage and notifies.
    private fun loginRoutine(action: suspend () -> Job) {
        viewModelScope.launch {
            // join waits for the job to finish. If the job was cancelled, check throws, and
            // runCatching sends that to the failure branch. Exceptions thrown by the action itself
            // go there too.
            runCatching { action().run { join(); check(!isCancelled) { "Login failed" } } }.mapBoth(success = {
                commmands.resetCommandsCache()
                appScope.launch {
                    checklists.clearVariantsCache()
                }
                userService.setCurrentUser()
                briefingsService.loadGuidelines()
            }, failure = {
                appStateService.changeState(AppStages.Launched)
                notificationsService.sendNotification(
                    R.string.notification_login_title,
                    R.string.notification_login_error_code
                )
            })
        }
    }

    init {
        viewModelScope.launch {
            // Loads the flag first so that loginByPass's default savePassword matches the stored
            // setting. Automatic login runs only when the user is already logged in and remember
            // is on.
            _isRememberLogin.value = userService.isRememberLogin()
            if (auth.isLoggedIn() && userService.isRememberLogin()) loginRoutine { auth.loginAutomatically() }
        }
    }
}
