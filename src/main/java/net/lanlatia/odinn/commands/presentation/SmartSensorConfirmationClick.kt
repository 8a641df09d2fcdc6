/*
 * Click handler that forwards each call to onSensorConfirmation and passes no id.
 */
package net.lanlatia.odinn.commands.presentation

class SmartSensorConfirmationClick(
    private val actions: CommandPageActions
): (() -> Unit) {
    override fun invoke() {
        actions.onSensorConfirmation()
    }
}
