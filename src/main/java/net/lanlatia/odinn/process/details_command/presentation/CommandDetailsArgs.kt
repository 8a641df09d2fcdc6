/*
 * Serializable navigation arguments naming the project and command to show, plus their files.
 */
package net.lanlatia.odinn.process.details_command.presentation

import kotlinx.serialization.Serializable
import net.lanlatia.odinn.commands.presentation.CommandFilesHolder

@Serializable
data class CommandDetailsArgs(
    val projectId: String,
    val commandId: String,
    val files: CommandFilesHolder
)
