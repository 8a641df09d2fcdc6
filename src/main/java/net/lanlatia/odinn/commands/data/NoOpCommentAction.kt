/*
 * A comment action whose invoke does nothing and returns Unit.
 */
package net.lanlatia.odinn.commands.data

internal object NoOpCommentAction : () -> Unit {
    override fun invoke() = Unit
}
