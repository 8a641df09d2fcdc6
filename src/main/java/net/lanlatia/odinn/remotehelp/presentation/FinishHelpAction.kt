/*
 * No-argument callback that ends the help session by calling finishHelp on the view model.
 */
package net.lanlatia.odinn.remotehelp.presentation

import net.lanlatia.odinn.remotehelp.vm.RemoteHelpViewModel

class FinishHelpAction(private val vm : RemoteHelpViewModel) : () -> Unit {
    override fun invoke() {
        vm.finishHelp()
    }
}
