/*
 * Finishes help when an empty participant list arrives while the publisher handle's room is
 * joined; empty lists before joining are ignored.
 */
package net.lanlatia.odinn.remotehelp.services

import kotlinx.coroutines.flow.FlowCollector

internal class FinishWhenEmptyCollector(
    private val service: RemoteHelpService,
) : FlowCollector<List<ConfParticipant>> {
    override suspend fun emit(value: List<ConfParticipant>) {
        if(value.isEmpty() && service.pubHandle.isRoomJoined.value == true)
            service.finishHelp()
    }

}
