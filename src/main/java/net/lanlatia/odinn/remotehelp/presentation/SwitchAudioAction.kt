/*
 * No-argument callback that delegates to switchAudio on the view model.
 */
package net.lanlatia.odinn.remotehelp.presentation

import net.lanlatia.odinn.remotehelp.vm.RemoteHelpViewModel

class SwitchAudioAction(private val vm : RemoteHelpViewModel) : () -> Unit {
    override fun invoke() {
        vm.switchAudio()
    }
}
