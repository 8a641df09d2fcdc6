/*
 * A shared photo-press handler that has no effect when invoked.
 */
package net.lanlatia.odinn.commands.presentation

object CommandPagePhotoPressed : () -> Unit {
    override fun invoke() {

    }
}
