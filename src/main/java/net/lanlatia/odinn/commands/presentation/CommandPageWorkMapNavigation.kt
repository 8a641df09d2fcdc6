/*
 * Navigates from the command page to the work map page, holding only the navigator and taking no
 * arguments.
 */
package net.lanlatia.odinn.commands.presentation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import net.lanlatia.odinn.destinations.WorkMapPageDestination

class CommandPageWorkMapNavigation(
    private val navigator: DestinationsNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(WorkMapPageDestination)
    }
}
