/*
 * Immutable state for an active command screen whose defaults describe an idle view: no command,
 * zero counters and clock strings of 00:00:00.
 */
package net.lanlatia.odinn.commands.presentation

import net.lanlatia.odinn.commands.data.model.ApiLegacyCommand
import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.settings.presentation.entities.EntityNamesHolderUi

/**
 * Every field has a default, so a bare constructor call is valid, and updates go through the
 * generated copy function because all fields are read-only.
 */
data class ActiveCommandInfoState(
    val cmd: CommandUI? = null,
    val entityNamesHolderUi: EntityNamesHolderUi = EntityNamesHolderUi.default(),
    val legacyCmd: ApiLegacyCommand? = null,
    val inProgress: Boolean = false,
    val canBeClosed: Boolean = false,
    val timer: String = "00:00:00",
    val norm: String = "00:00:00",
    val normVisibility: Boolean = true,
    val commandsLeft: Int = 0,
    val hasNewCommands: Boolean = false,
    val showFiles: Boolean = false,
    val isEnabledDone: Boolean = false
)
