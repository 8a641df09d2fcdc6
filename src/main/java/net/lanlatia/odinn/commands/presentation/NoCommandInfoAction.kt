/*
 * Private no-op action: calling it has no effect and returns Unit.
 */
package net.lanlatia.odinn.commands.presentation

private object NoCommandInfoAction : () -> Unit {
    override fun invoke() = Unit
}
