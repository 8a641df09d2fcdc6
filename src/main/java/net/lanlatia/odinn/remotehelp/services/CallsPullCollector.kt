/*
 * Maps each upstream Unit tick to one getCalls request, forwarding only success or failure
 * downstream and discarding the returned calls.
 */
package net.lanlatia.odinn.remotehelp.services

import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// Each tick triggers a calls request; failures are logged and passed on as Left.
internal class CallsPullCollector(
    private val downstream: FlowCollector<Either<Unit, Unit>>,
    private val service: RemoteHelpService,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Exceptions from getCalls become Left here, so one failed poll does not end the
        // collecting flow.
        val result = Either.catch {
            service.remoteHelpApi.getCalls()
        }.fold(
            ifLeft = {
                Timber.tag("RemoteHelpService").d(it.message ?: "")
                Either.Left(Unit)
            },
            ifRight = {
                Either.Right(Unit)
            },
        )
        downstream.emit(result)
    }
}
