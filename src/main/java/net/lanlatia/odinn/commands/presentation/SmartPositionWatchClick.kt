/*
 * Click handler that forwards each call to onPositionConfirmationWatch on the actions.
 */
package net.lanlatia.odinn.commands.presentation

class SmartPositionWatchClick(
    private val actions: CommandPageActions
): (() -> Unit) {
    override fun invoke() {
        actions.onPositionConfirmationWatch()
    }
}
