/*
 * Forwards each received SettingsUi as its canProcessCreate flag to the downstream collector,
 * suspending until downstream accepts it; repeated values are not filtered.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector

import net.lanlatia.odinn.settings.presentation.entities.SettingsUi

internal class UserInfoFlowMapCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<SettingsUi> {
    override suspend fun emit(value: SettingsUi) {
        downstream.emit(value.canProcessCreate)
    }
}
