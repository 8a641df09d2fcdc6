/*
 * Relaunches the LoRa and Firebase receivers in the caller's scope on each network status from the
 * repository. It holds one job per receiver, and each new status replaces that job.
 */
package net.lanlatia.odinn.commands.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class NetworkStatusObserver(
    private val repository: CommandsRepositoryImpl,
) {

    suspend fun observe(scope: CoroutineScope) {
        // The placeholder jobs let the first status cancel both receivers before anything has been
        // launched.
        var loraJob: Job = Job()
        var firebaseJob: Job = Job()

        repository.networkState.networkStatusFlow.collect { networkStatus ->
            if (networkStatus.noConnectivity) { // No network is available anymore
                // Execution goes on after this, so Firebase is still relaunched at the end even
                // when no connectivity is reported.
                loraJob.cancel()
                firebaseJob.cancel()
            }
            if (networkStatus.isOnlyLora) {
                loraJob.cancel()
                // LoRa data is cleared before every LoRa receiver relaunch.
                repository.loraService.clearData()
                loraJob = scope.launch { repository.receiveLoraMessages() }
                firebaseJob.cancel()
            } else {
                loraJob.cancel()
            }
            // Always try to subscribe to Firebase, replacing the previous subscription.
            firebaseJob.cancel()
            firebaseJob = scope.launch { repository.receiveFirebaseMessages() }
        }
    }
}
