/*
 * Private no-op action object: invoking it does nothing and returns Unit.
 */
package net.lanlatia.odinn.commands.presentation

private object InfoTimeBarPreviewAction : () -> Unit {
    override fun invoke() = Unit
}
