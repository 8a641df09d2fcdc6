/*
 * Navigates to the file preview page with the file list and the index of the file to show first,
 * reading the autoplay permission from the current command state.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.lanlatia.odinn.commands.presentation.entities.CommandFileUi
import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.commands.presentation.entities.FilePreviewPageArgs
import net.lanlatia.odinn.destinations.FilePreviewPageDestination

internal class FilePreviewAction(
    private val navigator: DestinationsNavigator,
    private val cmd: State<CommandUI?>,
) : (List<CommandFileUi>, Int) -> Unit {
    /**
     * The command state is read each time the action runs, not when it is built; if no command is
     * loaded, cmd.value is null and autoplay falls back to false.
     */
    override fun invoke(items: List<CommandFileUi>, index: Int) {
        navigator.navigate(
            FilePreviewPageDestination(
                FilePreviewPageArgs(
                    items,
                    index,
                    cmd.value?.isAutoplayAllowed ?: false,
                )
            )
        )
    }
}
