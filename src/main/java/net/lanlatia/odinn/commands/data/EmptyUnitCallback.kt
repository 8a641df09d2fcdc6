/*
 * A no-op () -> Unit for callers that need no completion action.
 */
package net.lanlatia.odinn.commands.data

internal object EmptyUnitCallback : () -> Unit {
    override fun invoke() {}
}
