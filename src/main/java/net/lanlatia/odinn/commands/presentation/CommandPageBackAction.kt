/*
 * Back-press action that only writes a debug log line under the CommandsPage tag.
 */
package net.lanlatia.odinn.commands.presentation

import timber.log.Timber

internal object CommandPageBackAction : () -> Unit {
    override fun invoke() {
        Timber.tag("CommandsPage").d("Back pressed")
    }
}
