/*
 * Effect cleanup that ends the help session through finishHelp when the DisposableEffect leaves
 * composition or restarts.
 */
package net.lanlatia.odinn.remotehelp.presentation

import androidx.compose.runtime.DisposableEffectResult
import net.lanlatia.odinn.remotehelp.vm.RemoteHelpViewModel

class RemoteHelpDisposable(private val vm : RemoteHelpViewModel) : DisposableEffectResult {
    override fun dispose() {
        vm.finishHelp()
    }
}
