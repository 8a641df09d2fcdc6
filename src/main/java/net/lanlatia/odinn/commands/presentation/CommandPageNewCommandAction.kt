/*
 * Action that navigates to the new-command page with no arguments, using the navigator it was
 * built with.
 */
package net.lanlatia.odinn.commands.presentation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import net.lanlatia.odinn.destinations.NewCommandPageDestination

internal class CommandPageNewCommandAction(
    private val navigator: DestinationsNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(NewCommandPageDestination)
    }
}
