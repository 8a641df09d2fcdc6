/*
 * For each non-null id, sets the connection's requested room, taken from the preferred room when
 * one exists or otherwise from a newly requested call.
 */
package net.lanlatia.odinn.remotehelp.services

import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class RoomIdCollector(
    private val service: RemoteHelpService,
) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        Timber.tag("RemoteHelpService").d("Handle ID collect")
        if (value == null) return
        // The preferred-room path skips requestCall, so current_call_id and current_author_id keep
        // their earlier values.
        if (service.preffered_room_id.value != null) {
            service.connection.requested_room_id.value =
                service.preffered_room_id.value
            return
        }
        // On failure requested_room_id is left unchanged, and failRemoteHelp runs before logging.
        Either.catch {
            service.remoteHelpApi.requestCall()
        }.fold(
            ifLeft = {
                service.failRemoteHelp()
                Timber.tag("RemoteHelpService").e("Session id collection: ${it.message ?: ""}")
            },
            ifRight = {
                service.current_call_id.value = it.id
                service.connection.requested_room_id.value = it.room
                service.current_author_id.value = it.authorId?.toLong()
                Timber.tag("RemoteHelpService").d("Call returned: $it")
            }
        )
    }
}
