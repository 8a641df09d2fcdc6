/*
 * Navigates to the sensors confirmation page; the destination takes no arguments, so nothing about
 * the current command or leaf is passed.
 */
package net.lanlatia.odinn.commands.presentation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.lanlatia.odinn.destinations.SensorsConfirmationPageDestination

internal class SensorsConfirmationAction(
    private val navigator: DestinationsNavigator,
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(SensorsConfirmationPageDestination)
    }
}
