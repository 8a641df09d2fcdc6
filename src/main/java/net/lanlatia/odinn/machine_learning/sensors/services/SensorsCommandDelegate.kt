/*
 * Turns user commands into calls on the transfer and confirmation services, always passing the
 * application context. Starting restarts receiving and then sets up confirmation for the chosen
 * model. Confirming goes straight to the confirmation service. Finishing and disposing both stop
 * receiving.
 */
package net.lanlatia.odinn.machine_learning.sensors.services

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorModel
import net.lanlatia.odinn.machine_learning.sensors.services.confirm.merged.SensorsMergedConfirmService

@Singleton
class SensorsCommandDelegate @Inject constructor(
    private val confirmationService: SensorsMergedConfirmService,
    private val transferService: SensorsTransferService,
    @ApplicationContext private val appContext: Context,
) {
    suspend fun onStartClicked(model: SensorModel) {
        // Receiving is stopped before it is started, so each start click begins from a stopped
        // state.
        transferService.stopReceiving(appContext)
        transferService.startReceiving(appContext)
        confirmationService.setup(appContext, model)
    }

    suspend fun onConfirmClicked(
        confirmationId: String,
        activityIndex: Int,
        weight: Float,
        classesCount: Int
    ) = confirmationService.confirm(
        confirmationId = confirmationId,
        weight = weight,
        activityIndex = activityIndex,
        classesCount = classesCount
    )

    suspend fun finishReceiving() {
        transferService.stopReceiving(appContext)
    }

    /**
     * This does the same as finishReceiving but is not suspending, so it can be called where no
     * coroutine is available.
     */
    fun onDispose() {
        transferService.stopReceiving(appContext)
    }
}
