/*
 * Private singleton function object that ignores each call made to it.
 */
package net.lanlatia.odinn.commands.presentation

private object CommandStartedActionsSecond : () -> Unit {
    override fun invoke() {
    }
}
