/*
 * Periodically sends a keep-alive ping once the app has left its launch and login stages and some
 * link is up. Each call to initPing launches its own ticker on the application IO scope. On LoRa
 * the ping is queued as a LoRa message; otherwise it goes through PingApi.
 */
package net.lanlatia.odinn.networkavailability.services

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.common.services.AppStages
import net.lanlatia.odinn.common.services.AppStateService
import net.lanlatia.odinn.lora.domain.LoraMessages
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.networkavailability.data.PingApi

import com.github.michaelbull.result.runCatching

import timber.log.Timber

class PingService @Inject constructor(
    @param:ApplicationContext val context: Context,
    @ApplicationScopeIO val appScope: CoroutineScope,
    private val networkState: NetworkStateService,
    private val appState: AppStateService,
    private val loraService: LoraService,
    private val pingApi: PingApi

) {
    init {
        Timber.tag(TAG).d("Created")
    }

    fun initPing() {
        Timber.tag(TAG).d("Init")
        // The first tick fires at once, then one follows every 165 seconds while appScope lives.
        tickerFlow(165.toDuration(DurationUnit.SECONDS)).map {
            Timber.tag(TAG).d("In ping routine")
            val isConfiguring = appState.currentStage.value.current.let {
                it == AppStages.Launched || it == AppStages.LoginInProgress || it == AppStages.ReadyToLogin
            }
            // Ticks in these stages, or with no link at all, are skipped, not retried.
            if (isConfiguring || networkState.networkStatusFlow.value.noConnectivity) return@map
            Timber.tag(TAG).d("Pinging")

            // On other transports, runCatching keeps a thrown ping error from ending the ticker
            // flow.
            if (networkState.currentTransportFlow.value == NetworkTransport.Lora) {
                loraService.enqueueLoraMessage(LoraMessages.Ping())
            } else runCatching { pingApi.ping() }
        }.launchIn(appScope)
    }

    companion object {
        const val TAG = "PingService"
    }


}

/**
 * Cold flow of Unit ticks; emit waits for downstream work, so each period starts after the
 * previous tick is handled.
 */
fun tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO) = flow {
    delay(initialDelay)
    emit(Unit)
    while (true) {
        delay(period)
        emit(Unit)
    }
}
