/*
 * A stateless () -> Unit whose invocation does nothing.
 */
package net.lanlatia.odinn.commands.data

object ReviewCommandNoOp: () -> Unit {
    override fun invoke() = Unit
}
