/*
 * Runs the sign-in flows and keeps the session token held by AuthInterceptor in step with them.
 * Each login method first sets LoginInProgress, then lets NetworkStateService choose the LoRa, web
 * or no-connection branch. Web replies pass through formResponse. LoRa replies arrive later
 * through the collector started in init and pass through formLoraResponse. A token stored in
 * SharedPreferences lets loginAutomatically and companyLogin restore a session without
 * credentials.
 */
package net.lanlatia.odinn.login.data

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.data.AuthInterceptor
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.common.services.AppStages
import net.lanlatia.odinn.common.services.AppStateService
import net.lanlatia.odinn.login.data.api.model.AuthDataRequest
import net.lanlatia.odinn.login.data.api.model.AuthDataResponse
import net.lanlatia.odinn.login.data.api.model.CodeAuthDataRequest
import net.lanlatia.odinn.lora.domain.LoraMessages
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.networkavailability.services.NetworkStateService
import net.lanlatia.odinn.notifications.services.NotificationsService
import retrofit2.Response
import timber.log.Timber

@Singleton
class AuthRepository @Inject constructor(
    @ApplicationContext val context: Context,
    @ApplicationScopeIO private val ioScope: CoroutineScope,
    val api: AuthApi,
    val authInterceptor: AuthInterceptor,
    private val preferences: SharedPreferences,
    private val appStateService: AppStateService,
    private val networkState: NetworkStateService,
    private val lora: LoraService,
    private val notificationsService: NotificationsService
) {
    companion object {
        /**
         * Preference key for the session token. isLoggedIn, loginAutomatically and companyLogin
         * read it, and only formLoraResponse writes a token to it.
         */
        const val authToken = "AuthToken"
        const val TAG = "AuthRepository"
    }

    init {
        // The lora_enable flag is read once, when this singleton is built, so enabling LoRa later
        // starts no collector in this instance; collect does not return, so the coroutine lasts as
        // long as ioScope.
        ioScope.launch {
            if (preferences.getBoolean("lora_enable", false)) {
                lora.receivedMessages.collect { message ->
                    if (message is LoraMessages.AuthSuccessful) {
                        formLoraResponse(message.token)
                    }
                }
            }
        }
    }

    /**
     * Last login reply: the web path stores the response body, which Retrofit leaves null on an
     * HTTP error, and the LoRa path builds one with type Bearer.
     */
    private val authData = MutableStateFlow<AuthDataResponse?>(null)

    suspend fun loginByCode(code: String): Job {
        Timber.tag(TAG).d("In login by code")
        appStateService.changeState(AppStages.LoginInProgress)

        // Web and LoRa give the job that sends the code; with no connection the job is cancelled.
        var request: Job = Job()

        // The three lambdas are the LoRa branch, the web branch and the no-connection branch, in
        // that order.
        networkState.handleMultipleTransports({
            Timber.tag(TAG).d("In lora by code")
                // On LoRa the job finishes once the message is queued; the reply comes back later
                // through the init collector.
                request = ioScope.launch { lora.enqueueLoraMessage(LoraMessages.AuthUserCode(code)) }
            }, {
            Timber.tag(TAG).d("In web by code")
            // formResponse throws on an error reply, so that failure completes this Deferred
            // exceptionally and reaches the caller through the returned Job.
            request = ioScope.async {
                    val response = api.qrCodeLogin(
                        CodeAuthDataRequest(
                            code = code,
                            deviceToken = getFirebaseToken(),
                            deviceEui = getDevEui(),
                        )
                    )
                    formResponse(response)
            }
            }, {
            noConnection()
            // At this point request is still the placeholder created above, so the caller gets an
            // already cancelled job.
            request.cancel()
        })

        return request
    }

    suspend fun loginByLoginPass(login: String, password: String): Job {
        Timber.tag(TAG).d("In login by pass")
        appStateService.changeState(AppStages.LoginInProgress)
        // Same rule as loginByCode.
        var request: Job = Job()

        networkState.handleMultipleTransports({
            Timber.tag(TAG).d("In lora by pass")
                request = ioScope.launch { lora.enqueueLoraMessage(LoraMessages.AuthUserLogin(login, password)) }
            }, {
            Timber.tag(TAG).d("In web by pass")
            request = ioScope.async {
                val response = api.login(
                    AuthDataRequest(
                        username = login,
                        password = password,
                        deviceToken = getFirebaseToken(),
                        deviceEui = getDevEui()
                    )
                )
                formResponse(response)
            }
        }, {
            noConnection()
            request.cancel()
        })

        return request
    }

    suspend fun loginAutomatically(): Job {
        appStateService.changeState(AppStages.LoginInProgress)
        // async, as the other logins: a refused token fails the job, so the caller reports it.
        return ioScope.async {
            // takeIf treats a blank stored token as absent, so no request is sent and the job
            // completes with null.
            val token = preferences.getString(authToken, null)?.takeIf { it.isNotBlank() }
            token?.let {
                authInterceptor.setSessionToken(it)
                val response = api.getUser()
                if (response.isSuccessful) {
                    appStateService.changeState(AppStages.LoggedIn)
                } else {
                    // Clearing both the interceptor and the stored token makes isLoggedIn false
                    // and stops the next start from retrying the refused token.
                    authInterceptor.setSessionToken(null)
                    preferences.edit().putString(authToken, null).apply()
                    error("Automatic login failed: ${response.code()}")
                }
            }
        }
    }

    private fun noConnection() {
        Timber.tag(TAG).d("No internet connection")
        notificationsService.sendNotification(
            R.string.notification_networking_title,
            R.string.no_internet_connection
        )
    }


    /**
     * When LoRa is enabled but no lora_deveui is stored, this returns an empty string rather than
     * null.
     */
    private fun getDevEui(): String? {
        return if (preferences.getBoolean("lora_enable", false))
            preferences.getString("lora_deveui", "")
        else null
    }

    private fun getFirebaseToken() = preferences.getString("firebaseToken", "").also {
        Timber.tag(TAG).d("getting firebase token")
    }

    private fun formResponse(response: Response<AuthDataResponse>) {
        Timber.tag(TAG).d(if (response.body()?.accessToken != null) "Token received" else "NO TOKEN")
        // For an error reply body() is null, so the interceptor token and authData are cleared
        // before the status is checked.
        authInterceptor.setSessionToken(response.body()?.accessToken)
        authData.value = response.body()
        if (response.isSuccessful)
            appStateService.changeState(AppStages.LoggedIn)
        else {
            // The app returns to Launched, and error throws IllegalStateException, which fails the
            // async job.
            appStateService.changeState(AppStages.Launched)
            error("Login failed: ${response.code()}")
        }
    }

    /**
     * The init collector calls this for every AuthSuccessful message, whether or not a login is
     * pending. Unlike the web path, it also saves the token to preferences.
     */
    private fun formLoraResponse(token: String) {
        authInterceptor.setSessionToken(token)
        preferences.edit().putString(authToken, token).apply()
        authData.value = AuthDataResponse(token,"Bearer")
        appStateService.changeState(AppStages.LoggedIn)
    }

    /**
     * Only the stored token counts, so a token set on the interceptor by the web path alone gives
     * false.
     */
    fun isLoggedIn() = preferences.getString(authToken, null).isNullOrBlank().not()

    fun companyLogin() {
        // The token goes to the interceptor without a server check; with nothing stored, the
        // interceptor gets an empty string, not null.
        preferences.getString(authToken, "").also { authInterceptor.setSessionToken(it) }
    }
}
