/*
 * Hands the view model's updateState a lambda that applies CanCreateProcessStateUpdate to the
 * current state.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

private class CanCreateProcessUpdater(private val model: NewCommandViewModel) {

    fun update(canCreateProcess: Boolean) {
        model.updateState { CanCreateProcessStateUpdate(canCreateProcess)(it) }
    }

}
