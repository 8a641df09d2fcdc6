/*
 * File-private callback object whose invoke does nothing and returns Unit.
 */
package net.lanlatia.odinn.commands.presentation

private object CommandInitialActionsSecond : () -> Unit {
    override fun invoke() {
    }
}
