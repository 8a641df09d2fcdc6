/*
 * Holds the project, task and command file lists as one serializable value, with an all-empty
 * starting instance.
 */
package net.lanlatia.odinn.commands.presentation

import kotlinx.serialization.Serializable
import net.lanlatia.odinn.commands.presentation.entities.CommandFileUi

@Serializable
data class CommandFilesHolder(
    val projectFiles: List<CommandFileUi>,
    val taskFiles: List<CommandFileUi>,
    val commandFiles: List<CommandFileUi>,
) {
    companion object {

        /**
         * Starting state in which all three lists are empty, so no files are present.
         */
        fun initial() = CommandFilesHolder(
            projectFiles = emptyList(),
            taskFiles = emptyList(),
            commandFiles = emptyList()
        )
    }

}
