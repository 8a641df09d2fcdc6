/*
 * Forwards each non-null zone from a flow to the repository as a related object wrapped with its
 * id; null emissions are ignored.
 */
package net.lanlatia.odinn.commands.data

import kotlinx.coroutines.flow.FlowCollector

import net.lanlatia.odinn.positioning.domain.model.Zone

class ZoneRelatedCollector(
    private val repository: CommandsRepositoryImpl
) : FlowCollector<Zone?> {

    override suspend fun emit(value: Zone?) {
        value?.let {
            repository.setRelatedObject(
                CommandsRepositoryImpl.Companion.ZoneObj(value.id, value)
            )
        }
    }
}
