/*
 * No-op zero-argument callback, visible only inside this file.
 */
package net.lanlatia.odinn.commands.presentation

private object CommandStartedActionsFirst : () -> Unit {
    override fun invoke() {
    }
}
