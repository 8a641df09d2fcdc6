package net.lanlatia.odinn.new_commands.domain

import java.time.Instant
import java.util.UUID

import net.lanlatia.odinn.commands.domain.model.User
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.process.common.domain.model.ProcessStatus

/**
 * A data class that represents an item in the new command list.
 *
 * @property id The ID of the command.
 * @property title The title of the command.
 * @property status The status of the command.
 * @property objectId The ID of the object associated with the command.
 * @property objectName The name of the object associated with the command.
 * @property estimatedTime The estimated time to complete the command.
 * @property confirmationTemplate The confirmation template for the command.
 * @property isCurrentCommand Whether the command is the current command.
 * @property isMyCommand Whether the command is the user's command.
 * @property createdAt The timestamp of when the command was created.
 * @property updatedAt The timestamp of when the command was last updated.
 * @property author The author of the command.
 */
data class NewCommandItem(
    val id: UUID,
    val title: String,
    val status: ProcessStatus,
    val objectId: UUID,
    val objectName: String,
    val estimatedTime: String,
    val confirmationTemplate: CommandConfirmationUI?,
    val isCurrentCommand: Boolean,
    val isMyCommand: Boolean,
    val createdAt: Instant,
    val updatedAt: Instant,
    val author: User?
)
