/*
 * Publishes notifications as values of a single StateFlow that UI code can observe. At
 * construction, two coroutines start on the application scope. One maps LoRa join and leave
 * answers to notifications. The other posts a no-network notification whenever the current
 * transport becomes null. Any other code can post through the sendNotification overloads, which
 * resolve string resources through the application context and emit on the same scope.
 */
package net.lanlatia.odinn.notifications.services

import android.content.Context
import android.content.SharedPreferences

import com.github.michaelbull.result.runCatching

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.di.ApplicationScopeDefault
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.networkavailability.services.NetworkStateService

@Singleton
class NotificationsService @Inject constructor(
    val loraService: LoraService,
    private val networkState: NetworkStateService,
    @ApplicationScopeDefault
    val appScope: CoroutineScope,
    @ApplicationContext
    val context: Context,
    private val pref: SharedPreferences
) {

    /**
     * A StateFlow holds only the latest notification, so a slow collector skips intermediate ones,
     * and a value equal to the current one is not emitted again.
     */
    private val _notificationEvents = MutableStateFlow(Notification())
    val notificationEvents: StateFlow<Notification> = _notificationEvents

    init {
        appScope.launch {
            // The preference is read once, when this singleton is built, so turning LoRa on later
            // does not start this observer.
            if (pref.getBoolean("lora_enable", false)) {
                // collect never returns, so each flow is observed in its own launch. One collector
                // would otherwise block the other.
                // null means no join answer yet, which is neither joined nor left.
                loraService.joinedNetwork.filterNotNull().collect { joined ->
                    if (joined)
                        // Assigning the value directly publishes at once from inside the
                        // collector, unlike sendNotification, which launches a new coroutine.
                        _notificationEvents.value = Notification(
                            title = fromResource(R.string.notification_lora_title),
                            body = fromResource(R.string.notification_lora_joined_network),
                        )
                    else
                        _notificationEvents.value = Notification(
                            title = fromResource(R.string.notification_lora_title),
                            body = fromResource(R.string.notification_lora_left_network),
                        )
                }
            }
        }

        appScope.launch {
            // Failures while observing the transport are swallowed
            runCatching {
                networkState.currentTransportFlow.collect { currentTransport ->
                    if (currentTransport == null) {
                        sendNotification(
                            R.string.notification_networking_title,
                            R.string.notification_networking_nonetwork
                        )
                    }
                }
            }
        }
    }

    private fun fromResource(id: Int) = context.resources.getString(id)

    /**
     * Each call launches its own coroutine, so the caller returns before the value is published.
     */
    fun sendNotification(notification: Notification) {
        appScope.launch {
            _notificationEvents.emit(notification)
        }
    }

    /**
     * The args are format arguments for the body string only; the title is looked up without
     * formatting.
     */
    fun sendNotification(title: Int, body: Int, vararg args: String) {
        sendNotification(
            Notification(
                context.resources.getString(title),
                context.resources.getString(body, *args)
            )
        )
    }

    fun sendNotification(title: String, body: String) {
        sendNotification(Notification(title, body))
    }

    fun sendNotification(titleRes: Int, body: String) {
        sendNotification(Notification(
            context.resources.getString(titleRes),
            body
        ))
    }
}
