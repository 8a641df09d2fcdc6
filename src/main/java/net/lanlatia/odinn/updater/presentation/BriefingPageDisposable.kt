/*
 * Ties an UpdaterViewModel to a Compose disposable effect, so that disposing the effect calls
 * stopUpdater on it.
 */
package net.lanlatia.odinn.updater.presentation

import androidx.compose.runtime.DisposableEffectResult
import net.lanlatia.odinn.updater.UpdaterViewModel

class BriefingPageDisposable(
    private val vm: UpdaterViewModel,
): DisposableEffectResult {
    override fun dispose() {
        vm.stopUpdater()
    }
}
