/*
 * Action that opens the command file list page; it takes no arguments and returns nothing.
 */
package net.lanlatia.odinn.commands.presentation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import net.lanlatia.odinn.destinations.CommandFileListPageDestination

internal class CommandPageOpenFileListAction(
    private val navigator: DestinationsNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(CommandFileListPageDestination)
    }
}
