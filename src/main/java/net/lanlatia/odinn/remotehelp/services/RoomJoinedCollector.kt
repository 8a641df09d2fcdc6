/*
 * Creates RTC clients for the publisher and subscriber handles whenever the joined flag emits
 * true.
 */
package net.lanlatia.odinn.remotehelp.services

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class RoomJoinedCollector(
    private val service: RemoteHelpService,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Timber.tag("RemoteHelpService").d("In room joined")
        if (!value) return
        Timber.tag("RemoteHelpService").d("Room is really joined")
        // Runs for both handles regardless of which handle's flag was collected.
        service.createAndAssignRTCClient(service.pubHandle)
        service.createAndAssignRTCClient(service.subHandle)
    }
}
