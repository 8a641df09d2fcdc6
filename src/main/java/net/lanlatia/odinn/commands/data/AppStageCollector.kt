/*
 * Reacts to app stage changes. On Launched it clears the stored commands. On ReadyForWork it
 * starts the network, waiting-list and positioning observers in the app scope. Every other stage,
 * Launched included, cancels those three jobs and the list job.
 */
package net.lanlatia.odinn.commands.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import net.lanlatia.odinn.common.services.AppStages
import net.lanlatia.odinn.common.services.AppStateStage

internal class AppStageCollector(
    private val repository: CommandsRepositoryImpl,
) : FlowCollector<AppStateStage> {
    override suspend fun emit(value: AppStateStage) {
        if (value.current == AppStages.Launched) {
            repository.commandsDao.clearCommands()
        }
        if (value.current == AppStages.ReadyForWork) {
            repository.receiverJob =
                repository.appScope.launch {
                    // The observer gets this coroutine's scope, so work it launches there is
                    // cancelled along with receiverJob.
                    NetworkStatusObserver(repository)
                        .observe(this)
                }
            repository.updatesJob =
                repository.appScope.launch {
                    WaitingListObserver(repository)
                        .observe()
                }
            repository.positionJob =
                repository.appScope.launch {
                    PositioningObserver(repository)
                        .observe()
                }
        } else {
            repository.receiverJob.cancel()
            repository.updatesJob.cancel()
            repository.positionJob.cancel()
            repository.listJob.cancel()
        }
    }
}
