package net.lanlatia.odinn.remotehelp.presentation

import androidx.compose.runtime.MutableState

class MaximizeToggle(
    private val maximized : MutableState<Boolean>,
    private val wMult : MutableState<Float>,
    private val hMult : MutableState<Float>,
) : () -> Unit {
    override fun invoke() {
        RemoteHelpPage2.setMaximized(maximized, !RemoteHelpPage2.isMaximized(maximized))
        // Checks the value just flipped: maximized sets wMult and hMult to 1, otherwise they
        // return to 0.45 and 0.30.
        if (RemoteHelpPage2.isMaximized(maximized)) {
            RemoteHelpPage2.setWMult(wMult, 1f)
            RemoteHelpPage2.setHMult(hMult, 1f)
        } else {
            RemoteHelpPage2.setWMult(wMult, 0.45f)
            RemoteHelpPage2.setHMult(hMult, 0.30f)
        }
    }
}
