/*
 * Application-wide singleton that turns raw push data into typed notifications and exposes the
 * latest one as a StateFlow. postMessage decodes through FirebaseMessages.toNotification, drops
 * payloads it cannot recognise, and publishes the rest. Collectors start from null and then see
 * only the most recent message.
 */
package net.lanlatia.odinn.notifications.services

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import net.lanlatia.odinn.common.di.ApplicationScopeDefault
import net.lanlatia.odinn.users.services.UserService

import timber.log.Timber

@Singleton
class FirebaseNotificationService @Inject constructor(
    val userService: UserService,
    val notificationsService: NotificationsService,
    @ApplicationContext val context: Context,
    @ApplicationScopeDefault val appScope: CoroutineScope,
) {

    companion object {
        const val TAG = "FirebaseNotificationService"
    }

    private val _receivedMessages = MutableStateFlow<FirebaseMessages.FirebaseNotification?>(null)

    val receivedMessages: StateFlow<FirebaseMessages.FirebaseNotification?> =
        _receivedMessages

    init {
        Timber.tag(TAG).d("Created")
    }

    fun postMessage(data: Map<String, String>) {
        val message = FirebaseMessages.toNotification(data)
        message ?: return

        Timber.tag(TAG).d(message.toString())
        // StateFlow conflates: a value equal to the current one, such as a data class with
        // identical fields, is not re-emitted, and quick successive posts may reach slow
        // collectors only as the last one.
        _receivedMessages.value = message
    }
}
