/*
 * Gives the UI the remote help session state and WebRTC clients, and passes its actions on to the
 * remote help service. A loud audio flag starts from whether the device is a helmet. It is
 * collected for the view model's lifetime and drives the audio output device, and toggling it
 * switches between speaker and earpiece.
 */
package net.lanlatia.odinn.remotehelp.vm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.services.AudioManagerService
import net.lanlatia.odinn.remotehelp.services.RemoteHelpService
import org.webrtc.SurfaceViewRenderer
import timber.log.Timber

@HiltViewModel
class RemoteHelpViewModel @Inject constructor(
    private val remoteHelpService: RemoteHelpService,
    internal val audioManager: AudioManagerService,
    @ApplicationContext private val context: Context
    ) :
    ViewModel() {
    companion object {
        const val TAG = "RemoteHelpViewModel"
    }
    val isRoomJoined = remoteHelpService.pubHandle.isRoomJoined.asStateFlow()
    val isFailed = remoteHelpService.connection.state.isFailed.asStateFlow()
    /**
     * This is the service's own mutable flow, so writes here change the connection state.
     */
    val isFromPush: MutableStateFlow<Boolean> = remoteHelpService.connection.state.fromPush

    val rtcClient = remoteHelpService.pubHandle.rtcClient
    val remoteRtcClient = remoteHelpService.subHandle.rtcClient
    val isHelmet = context.resources.getBoolean(R.bool.is_helmet)
    val remoteVideo = remoteHelpService.remoteVideo
    /**
     * Starts true on non-helmet devices (speaker) and false on helmets (earpiece).
     */
    private val _loudAudio = MutableStateFlow(!isHelmet)
    val loudAudio: StateFlow<Boolean> = _loudAudio
    init {
        Timber.tag(TAG).d("Created")

        // A StateFlow emits its current value when collected, so the first output device is set
        // right away; collection stops when viewModelScope is cleared.
        viewModelScope.launch {
            loudAudio.collect(LoudAudioCollector(this@RemoteHelpViewModel))
        }
    }
    fun finishHelp() {
        remoteHelpService.finishHelp()
    }
    /**
     * Run when the page leaves composition; with flush it ends the help session, the same call
     * RemoteHelpDisposable and the close button make.
     */
    fun stopRtcQuality(flush: Boolean) {
        if (flush) finishHelp()
    }
    fun setRemote(view: SurfaceViewRenderer) {
        remoteHelpService.setRemoteView(view)
    }

    fun switchAudio() {
        _loudAudio.value = !_loudAudio.value
    }
}
