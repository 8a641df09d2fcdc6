/*
 * Suspend block that requests focus through the held FocusRequester, which must already be
 * attached to a focusable node.
 */
package net.lanlatia.odinn.remotehelp.presentation

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class FocusRequestBlock(private val focusRequester : FocusRequester) {
    suspend fun CoroutineScope.invoke() {
        focusRequester.requestFocus()
    }
}
