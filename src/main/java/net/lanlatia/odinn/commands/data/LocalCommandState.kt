/*
 * Holds the command currently in focus as two process-wide state flows, one for the UI model and
 * one for the stored aggregate, which callers set, patch or clear together.
 */
package net.lanlatia.odinn.commands.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import net.lanlatia.odinn.commands.data.model.LocalDbCommandAggregate
import net.lanlatia.odinn.commands.presentation.entities.CommandUI

object LocalCommandState {
    private val _commandUI = MutableStateFlow<CommandUI?>(null)
    val commandUI: StateFlow<CommandUI?> = _commandUI
    private val _currentCommand = MutableStateFlow<LocalDbCommandAggregate?>(null)
    val currentCommand: StateFlow<LocalDbCommandAggregate?> = _currentCommand

    fun updateCommandUI(command: CommandUI?) {
        _commandUI.value = command
    }

    fun updateCurrentCommand(command: LocalDbCommandAggregate?) {
        _currentCommand.value = command
    }

    /**
     * Copies the new status into both flows; a flow holding null stays null, so only a command
     * that is already set is changed.
     */
    fun updateCommandsStatus(status: String){
        _commandUI.update {
           it?.copy(status = status)
        }
        _currentCommand.update {
            it?.copy(command = it.command.copy(status = status))
        }
    }

    fun resetCommands(){
        _commandUI.value = null
        _currentCommand.value = null
    }

}
