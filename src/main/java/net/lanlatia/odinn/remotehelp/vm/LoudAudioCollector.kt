/*
 * Maps the loud audio flag to the default audio output through the view model's audio manager:
 * true selects the speakerphone and false the earpiece.
 */
package net.lanlatia.odinn.remotehelp.vm

import kotlinx.coroutines.flow.FlowCollector
import net.lanlatia.odinn.common.services.AudioManagerService

class LoudAudioCollector(private val viewModel: RemoteHelpViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) viewModel.audioManager.setDefaultAudioDevice(AudioManagerService.AudioDevice.SPEAKER_PHONE)
        else viewModel.audioManager.setDefaultAudioDevice(AudioManagerService.AudioDevice.EARPIECE)
    }
}
