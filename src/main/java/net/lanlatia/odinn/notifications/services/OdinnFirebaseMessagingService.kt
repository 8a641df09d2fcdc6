/*
 * Receives Firebase Cloud Messaging callbacks and keeps the registration token in shared
 * preferences under the firebaseToken key. It hands each message's data payload to
 * FirebaseNotificationService. On creation it fetches a token only when none is stored, and
 * onNewToken overwrites the stored one whenever Firebase issues a new token.
 */
package net.lanlatia.odinn.notifications.services

import android.content.SharedPreferences

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint
class OdinnFirebaseMessagingService : Hilt_OdinnFirebaseMessagingService() {
    @Inject
    lateinit var notificationService: FirebaseNotificationService

    @Inject
    lateinit var preferences: SharedPreferences

    override fun onCreate() {
        super.onCreate()

        Timber.tag(TAG).d("Start service")

        // A missing key and an empty stored string both count as having no token.
        if (!preferences.contains(firebaseToken) || preferences.getString(firebaseToken, "") == "")
            obtainToken()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        saveToken(token)
    }

    private fun obtainToken(): String? {
        var res: String? = null
        // The token arrives in a completion listener; on failure the error is logged and the
        // stored preference stays as it was.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                val msg = "Fetching FCM registration token failed"
                Timber.tag(TAG).e(task.exception, msg)
                return@addOnCompleteListener
            }
            Timber.tag(TAG).e("Token obtained")
            saveToken(task.result)
            res = task.result
        }
        return res
    }

    private fun saveToken(token: String) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(firebaseToken, token).apply()
        Timber.tag(TAG).e("Token saved")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Timber.tag(TAG).d("New firebase message")
        Timber.tag(TAG).d(message.notification?.body ?: "Body")
        Timber.tag(TAG).d(message.notification?.title ?: "Title")
        Timber.tag(TAG).d(message.data.toString())

        // Only the data map is forwarded; the notification title and body are just logged.
        notificationService.postMessage(message.data)
        super.onMessageReceived(message)
    }

    companion object {
        const val firebaseToken = "firebaseToken"
        const val TAG = "FirebaseService"
    }

}
