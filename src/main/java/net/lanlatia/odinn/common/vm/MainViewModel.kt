/*
 * Gathers state flows from the positioning, LoRa, notification, remote help, briefing and
 * app-stage services, and starts side work when it is created. On construction it switches audio
 * to the speakerphone. It then launches three independent coroutines in viewModelScope. One logs
 * notification events, one fetches remote settings and stores them locally and as six boolean
 * preference flags, and one fetches entity names into a holder. The coroutines run in no fixed
 * order and are cancelled when the view model is cleared.
 */
package net.lanlatia.odinn.common.vm

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.github.michaelbull.result.map

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import net.lanlatia.odinn.common.services.AppStateService
import net.lanlatia.odinn.common.services.AudioManagerService
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.networkavailability.services.NetworkStateService
import net.lanlatia.odinn.notifications.services.Notification
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.positioning.services.PositioningService
import net.lanlatia.odinn.remotehelp.services.RemoteHelpService
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractor
import net.lanlatia.odinn.templates.domain.repositories.TemplatesRepository
import net.lanlatia.odinn.updater.services.BriefingsService

import timber.log.Timber

@HiltViewModel
class MainViewModel @Inject constructor(
    var positioning: PositioningService,
    val networkState: NetworkStateService,
    val templatesRepository: TemplatesRepository,
    private val notificationsService: NotificationsService,
    val loraService: LoraService,
    private val sharedPrefs: SharedPreferences,
    private val appStateService: AppStateService,
    private val remotehelp: RemoteHelpService,
    private val audioManager: AudioManagerService,
    private val briefingsService: BriefingsService,
    private val settingsInteractor: SettingsInteractor
) : ViewModel() {

    companion object {
        const val TAG = "MainViewModel"
    }

    /**
     * Read once at construction, so toggling lora_enable later does not change loraConnectionState
     * for this instance.
     */
    val prefs: Boolean = sharedPrefs.getBoolean("lora_enable", false)

    // Without LoRa enabled the connection state stays empty
    val loraConnectionState =
        if(prefs) loraService.joinedNetwork else MutableStateFlow(null)
    val notifications: StateFlow<Notification> = notificationsService.notificationEvents
    val isRemoteHelpActive = remotehelp.connection.state.isActive
    /**
     * True whenever a briefing is pending (non-null), false otherwise.
     */
    val currentBriefing = briefingsService.showBriefing.map {
        it != null
    }
    val currentStage = appStateService.currentStage
    val wrongZone = positioning.wrongZoneWarning
    val hazardClose = positioning.hazardClose

    init {
        Timber.tag(TAG).d("Created")
        audioManager.selectAudioDevice(AudioManagerService.AudioDevice.SPEAKER_PHONE)
        viewModelScope.launch {
            // Collects for the view model's whole lifetime, logging each event's title, body and
            // time.
            notificationsService.notificationEvents.collect {
                Timber.tag(TAG).d("${it.title}: ${it.body}, at: ${it.time}")
            }
        }
        viewModelScope.launch {
            // The Result map runs this block only on success, so a failed fetch leaves both local
            // settings and preferences untouched.
            settingsInteractor.getSettingsFromRemote().map { settings ->
                settingsInteractor.setLocalSettings(settings)

                // Each flag gets its own edit and asynchronous apply, so the six writes are
                // separate commits rather than one atomic update.
                sharedPrefs.edit()
                    .putBoolean("lora_settings", settings.loraSettings.value).apply()
                sharedPrefs.edit()
                    .putBoolean("positioning_settings", settings.positioningSettings.value).apply()
                sharedPrefs.edit()
                    .putBoolean("server_settings", settings.serverSettings.value).apply()
                sharedPrefs.edit()
                    .putBoolean("users_settings", settings.usersSettings.value).apply()
                sharedPrefs.edit()
                    .putBoolean("helmet_settings", settings.helmetSettings.value).apply()
                sharedPrefs.edit()
                    .putBoolean("audio_settings", settings.audioSettings.value).apply()

                sharedPrefs
            }
        }
        viewModelScope.launch {
            // Same success-only pattern: names reach the holder only when the fetch succeeds.
            settingsInteractor.getEntityNames().map { names ->
                settingsInteractor.setEntityNamesHolder(names)
            }
        }
    }
}
