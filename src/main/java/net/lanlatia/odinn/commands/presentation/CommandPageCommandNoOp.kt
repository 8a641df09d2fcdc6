/*
 * Shared action that does nothing, for places that need a no-argument callback.
 */
package net.lanlatia.odinn.commands.presentation

internal object CommandPageCommandNoOp : () -> Unit {
    override fun invoke() = Unit
}
