/*
 * Callback that inverts the expandLocal flag on each call, so two calls restore it.
 */
package net.lanlatia.odinn.remotehelp.presentation

import androidx.compose.runtime.MutableState

class ToggleExpandAction(private val expandLocal : MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandLocal.value = !expandLocal.value
    }
}
