/*
 * Manages the signed-in user's session state: the current user, their active company, the
 * remember-login flag and the auth data kept in SharedPreferences. setCurrentUser chooses a path
 * through NetworkStateService: on LoRa it only queues a company change, and on other transports it
 * fetches the user and picks a company. A company is then set directly, or the list is published
 * on companiesChooser. The UI answers the chooser through companyChosen, which clears the list and
 * calls setCurrentCompany. setCurrentCompany stores the id and updates currentUser, which only
 * works once setCurrentUser has filled that flow.
 */
package net.lanlatia.odinn.users.services

import android.content.SharedPreferences
import androidx.core.content.edit
import arrow.core.Either
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.lora.domain.LoraMessages
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.networkavailability.services.NetworkStateService
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.users.data.model.ApiCompany
import net.lanlatia.odinn.users.data.model.ApiRating
import net.lanlatia.odinn.users.data.model.ApiUser
import net.lanlatia.odinn.users.data.remote.UsersApi
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton, so every injected caller shares the same currentUser and companiesChooser flows.
 */
@Singleton
class UserService @Inject constructor(
  val usersApi: UsersApi, @ApplicationScopeIO private val appScope: CoroutineScope,
  private val notificationsService: NotificationsService, private val preferences: SharedPreferences,
  private val networkStateService: NetworkStateService,
  private val loraService: LoraService

  ) {
  companion object {
    const val PREF_AUTH_DATA = "AuthToken"
    /**
     * The same key is written as a string literal in isRememberLogin and setRememberLogin.
     */
    const val PREF_REMEMBER_LOGIN = "rememberLogin"
    const val TAG = "UserService"
  }

  init {
    Timber.tag(TAG).d("Created")
  }
  /**
   * A thrown exception becomes Err. Otherwise responseToResultMapper decides, using the raw error
   * body as the message, or an empty string when the body is absent.
   */
  suspend fun getUserRating(): Result<ApiRating, Throwable> {
    return withContext(Dispatchers.IO) {
      runCatching {
        usersApi.getUserRating()
      }.mapBoth(
        success = {
          responseToResultMapper(
            it,
            ResponseError(it.errorBody()?.string() ?: "")
          )
        },
        failure = { Err(it) })
    }
  }
  /**
   * Stays null until a fetched user who has a companies list arrives.
   */
  private val _currentUser = MutableStateFlow<ApiUser?>(null)
  val currentUser: StateFlow<ApiUser?> = _currentUser

  /**
   * Null means no chooser is pending. A non-null list asks the UI to let the user pick one of
   * these companies.
   */
  private val _companiesChooser = MutableStateFlow<List<ApiCompany>?>(null)
  val companiesChooser: StateFlow<List<ApiCompany>?> = _companiesChooser

  fun setCurrentUser() {
    // Defaults to true, so with no stored value a user who already has a current company is sent
    // to the chooser.
    val forceCompany =
      preferences.getBoolean("user_force_company_choosing", true)

    val preferredCompany =
      preferences.getString("user_force_company_preferred", "") ?: ""
    // The LoRa path never fetches the user, so currentUser and the stored USER_ID are not updated
    // there.
    networkStateService.handleMultipleTransports(onLora = {
      if (preferredCompany.isNotBlank()) {
        // The stored preference must be a UUID string on this path, because names are matched only
        // on the other path.
        val uuid = UUID.fromString(preferredCompany)
        loraService.enqueueLoraMessage(
          LoraMessages.SetCompany(
            uuid
          )
        )
      } else {
        notificationsService.sendNotification(
          R.string.notification_user_title,
          R.string.notification_user_error_set_current_company
        )
      }
    }, onOther = {
      appScope.launch {
        runCatching {
          // Runs in the application scope, so the request outlives the caller and finishes after
          // setCurrentUser returns.
          usersApi.GetCurrentUserInfo()
        }.mapBoth(
          success = {
            responseToResultMapper(
              it,
              ResponseError("Error getting user info")
            )
          },
          failure = { Err(it) }).onSuccess { user ->
          Timber.tag(TAG).d("Info retrieved: $user")
          preferences.edit {
            putLong("USER_ID", user.id)
          }
          // With a null companies list, currentUser is left unchanged and no company is chosen.
          if (user.companies == null) {
            notificationsService.sendNotification(
              R.string.notification_user_title,
              R.string.notification_user_error_no_companies
            )
          } else {
            _currentUser.value = user
            if (user.currentCompanyID == null) {
              // If user has no current company
              // but have one (and only one) company, set current company to it
              if (user.companies.size == 1) {
                setCurrentCompany(user.companies[0].id)
              } else {
                startCompanyChooser(user.companies)
              }
            } // if user has current company set, but it is different to the one set as a single one,
              // set single as preferred
            else if (user.companies.size == 1 && user.companies[0].id != user.currentCompanyID) {
              setCurrentCompany(user.companies[0].id)
            } else {
              // Reached when the current company is set and the user has several companies, or
              // exactly one that is already current.
              if (forceCompany) {
                startCompanyChooser(user.companies)
              } else {
                // choose the preferred company by id or by name, falling back to the first one
                val matchingCompanies = user.companies.filter {
                  // For example, a preference of " Acme " matches a company named "Acme ", and an
                  // id matches regardless of letter case.
                  it.id.toString().equals(preferredCompany.trim(), ignoreCase = true) || it.name.trim( ) == preferredCompany.trim()
                }
                // Falls back to the first company when no company id or name matches the preference
                // after trimming.
                var preferredCompanyId = if(matchingCompanies.isNotEmpty()) matchingCompanies.first().id else user.companies.first().id
                setCurrentCompany(preferredCompanyId)
              }
            }
          }
        }.onFailure {
          Timber.tag(TAG).d("$it")
          notificationsService.sendNotification(
            R.string.notification_user_title,
            R.string.notification_user_error_get_user_info
          )
        }
      }
    })
  }

  /**
   * The commit is synchronous, so the auth data and flag are cleared before the API logout runs,
   * even if that call throws.
   */
  suspend fun logout() {
    preferences.edit(commit = true) {
      putString(PREF_AUTH_DATA, "")
      putBoolean(PREF_REMEMBER_LOGIN, false)
    }
    usersApi.logout()
  }

  fun isRememberLogin(): Boolean {
    return preferences.getBoolean("rememberLogin", false)
  }
  fun setRememberLogin(remember: Boolean) {
    preferences.edit {
      putBoolean("rememberLogin", remember)
    }
  }

  private fun startCompanyChooser(companies: List<ApiCompany>) {
    Timber.tag(TAG).d("Start company chooser")
    _companiesChooser.value = companies
  }
  /**
   * Returns at once. The request runs later in the application scope.
   */
  fun sendEvent(event: CustomEvent) {
    appScope.launch {
      // The result is discarded and a failure is only logged, so callers get no feedback.
      Either.catch {
        usersApi.sendEvent(UsersApi.ApiEvent(event.value))
      }.mapLeft {
        Timber.tag(TAG).e(it, "Failed to send event ${event.value}")
      }
    }
  }
  suspend fun companyChosen(id: UUID) {
    Timber.tag(TAG).d("Company chosen")
    // Cleared before the update, so the chooser closes even if setting the company fails.
    _companiesChooser.value = null
    setCurrentCompany(id)
  }

  private suspend fun setCurrentCompany(id: UUID) {
    Timber.tag(TAG).d("Updating current company to $id")
    // Only an exception counts as failure here. The API's return value is ignored and the
    // requested id is passed on.
    runCatching {
      usersApi.SetCurrentCompanyForUser(UsersApi.ApiUserUpdate(id))
      return@runCatching id
    }.onSuccess { updatedCompanyId ->
      preferences.edit {
        putString("CURRENT_COMPANY_ID", updatedCompanyId.toString())
      }
      // If no user has been loaded, currentUser stays null, while the id is still saved to
      // preferences.
      _currentUser.value = _currentUser.value?.copy(currentCompanyID = updatedCompanyId)
    }.onFailure {
      it.printStackTrace()
      notificationsService.sendNotification(
        R.string.notification_user_title,
        R.string.notification_user_error_set_current_company
      )
    }
  }
}
