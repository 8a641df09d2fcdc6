/*
 * Cold flow that turns every source tick into a getCalls outcome.
 */
package net.lanlatia.odinn.remotehelp.services

import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CallsPullFlow(
    private val source: Flow<Unit>,
    private val service: RemoteHelpService,
) : Flow<Either<Unit, Unit>> {

    override suspend fun collect(collector: FlowCollector<Either<Unit, Unit>>) {
        // Each collect makes a fresh CallsPullCollector and re-collects source.
        source.collect(CallsPullCollector(collector, service))
    }

}
