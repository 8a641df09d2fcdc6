/*
 * Maps a flow of SettingsUi to a flow of their canProcessCreate flags; each collection starts a
 * fresh collection of the source.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import net.lanlatia.odinn.settings.presentation.entities.SettingsUi

private class UserInfoFlowMap(private val source: Flow<SettingsUi>) : Flow<Boolean> {
    override suspend fun collect(downstream: FlowCollector<Boolean>) {
        source.collect(UserInfoFlowMapCollector(downstream))
    }
}
