package net.lanlatia.odinn.common.services

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

/**
 * Routes the app's sound to the loudspeaker or the earpiece and sets the volume.
 */
class AudioManagerService @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val sharedPrefs: SharedPreferences,
) {
    companion object {
        const val TAG = "AudioManagerService"
        const val PREF_DEFAULT_AUDIO_DEVICE = "audio_default_device"
    }

    enum class AudioDevice {
        SPEAKER_PHONE,
        EARPIECE,
    }

    private val audioManager: AudioManager
        get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** Routes the sound to [device] now. */
    fun selectAudioDevice(device: AudioDevice) {
        Timber.tag(TAG).d("Selecting audio device $device")
        val manager = audioManager
        manager.mode = AudioManager.MODE_IN_COMMUNICATION
        @Suppress("DEPRECATION")
        manager.isSpeakerphoneOn = device == AudioDevice.SPEAKER_PHONE
    }

    /** Keeps [device] as the default route and switches to it. */
    fun setDefaultAudioDevice(device: AudioDevice) {
        sharedPrefs.edit().putString(PREF_DEFAULT_AUDIO_DEVICE, device.name).apply()
        selectAudioDevice(device)
    }

    /** Turns the call and media streams up to their maximum. */
    fun setVolume() {
        val manager = audioManager
        listOf(AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_MUSIC).forEach { stream ->
            manager.setStreamVolume(stream, manager.getStreamMaxVolume(stream), 0)
        }
    }
}
