/*
 * Two coroutines started by initLora share the work. One feeds every serial reply into
 * handleResponse, and the other drains the queue in sendQueued. _joinedNetwork gates sending, and
 * pendingTx connects the two: sendQueued creates it and waits on it, and handleResponse completes
 * it from the modem's tx reply. Messages enqueued before initLora stay buffered in the channel
 * until the loop starts and the join is accepted.
 */
package net.lanlatia.odinn.lora.services

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.common.utils.CommonUtils
import net.lanlatia.odinn.lora.domain.LoraFrequencyPlans
import net.lanlatia.odinn.lora.domain.LoraMessages
import net.lanlatia.odinn.lora.domain.toMessage
import timber.log.Timber

/**
 * LoRaWAN transport over the RN2483-style modem behind [SerialPortService]: joins the network,
 * sends queued messages one at a time and hands on the messages received.
 */
@Singleton
class LoraService @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScopeIO private val appScope: CoroutineScope,
    private val serialService: SerialPortService,
    private val sharedPrefs: SharedPreferences,
) {
    companion object {
        const val TAG = "LoraService"
        /**
         * The wait after a refused join before "mac join otaa" is sent again.
         */
        private const val JOIN_RETRY_MS = 30_000L
        /**
         * The longest wait for a tx reply; when it runs out, the callback receives
         * Error("timeout").
         */
        private const val TX_TIMEOUT_MS = 60_000L
    }

    /**
     * null until the first join outcome; true once "accepted" arrives, false after a refusal or a
     * "not_joined" reply.
     */
    private val _joinedNetwork = MutableStateFlow<Boolean?>(null)
    val joinedNetwork: StateFlow<Boolean?> = _joinedNetwork

    /**
     * Replays the last 20 decoded messages to new collectors until clearData empties the cache.
     */
    private val _receivedMessages = MutableSharedFlow<LoraMessages.IncomingLoraMessage>(replay = 20)
    val receivedMessages: Flow<LoraMessages.IncomingLoraMessage> = _receivedMessages

    /**
     * Has unlimited capacity, so trySend in enqueueLoraMessage never fails for lack of space.
     */
    private val queue = Channel<LoraQueueItem>(Channel.UNLIMITED)
    /**
     * Non-null only while one item waits for its modem reply.
     */
    private var pendingTx: CompletableDeferred<LoraResult>? = null
    /**
     * Makes every call to initLora after the first a no-op.
     */
    private var isStarted = false

    fun initLora() {
        if (isStarted) return
        isStarted = true
        appScope.launch {
            serialService.inputFlow.collect { handleResponse(it.toLora()) }
        }
        appScope.launch { sendQueued() }
        // Nothing is transmitted until this join is answered with "accepted", because sendQueued
        // waits on joinedNetwork.
        joinNetwork()
    }

    /**
     * Defaults to unconfirmed with a callback that does nothing.
     */
    fun enqueueLoraMessage(message: LoraMessages.OutgoingLoraMessage, isConfirmed: Boolean = false) {
        queue.trySend(LoraQueueItem(message, isConfirmed))
    }

    fun enqueueLoraMessage(item: LoraQueueItem) {
        queue.trySend(item)
    }

    /** Drops the received messages kept for late collectors. */
    fun clearData() {
        _receivedMessages.resetReplayCache()
    }

    private fun joinNetwork() {
        // Only devEUI is read, from "lora_deveui". appEUI and appKey stay empty, so their set
        // commands are skipped, and a missing preference also skips the deveui command.
        val data = LoraData(sharedPrefs.getString("lora_deveui", "") ?: "", "", "")
        val commands = mutableListOf("sys reset\r\n", "mac reset 868\r\n")
        if (data.devEUI.isNotBlank()) commands += "mac set deveui ${data.devEUI}\r\n"
        if (data.appEUI.isNotBlank()) commands += "mac set appeui ${data.appEUI}\r\n"
        if (data.appKey.isNotBlank()) commands += "mac set appkey ${data.appKey}\r\n"
        // Adds two commands per channel, such as "mac set ch freq 0 867100000" and "mac set ch
        // status 0 on". The join is appended after every channel is configured.
        LoraFrequencyPlans.RU870custom.forEach { (channel, frequency) ->
            commands += "mac set ch freq $channel $frequency\r\n"
            commands += "mac set ch status $channel on\r\n"
        }
        commands += "mac join otaa\r\n"
        serialService.enqueueToSerial(commands)
    }

    private suspend fun sendQueued() {
        // Sends items strictly one at a time, because each result is awaited before the next item
        // is taken.
        for (item in queue) {
            // Re-checked for every item, so after a "not_joined" reply the loop pauses until a
            // rejoin succeeds.
            _joinedNetwork.first { it == true }
            val tx = CompletableDeferred<LoraResult>()
            // Set before the line is sent, so even a fast reply finds the deferred to complete.
            pendingTx = tx
            val line = item.message.encodeToTransmit { payload ->
                val hex = with(CommonUtils) { payload.data.encodeHex() }
                "mac tx ${if (item.isConfirmed) "cnf" else "uncnf"} ${payload.port} $hex\r\n"
            }
            serialService.enqueueToSerial(line)
            // Whichever comes first, the modem's reply or the timeout, decides the result.
            val result = withTimeoutOrNull(TX_TIMEOUT_MS) { tx.await() } ?: LoraResult.Error("timeout")
            // Cleared so that a late reply to this item cannot complete anything.
            pendingTx = null
            Timber.tag(TAG).d("Message ${item.message.messageId}: $result")
            item.callback(result)
        }
    }

    private fun handleResponse(r: LoraResponse) {
        // Only the first matching branch runs, so the order of branches decides the outcome.
        when {
            r.isJoinRequest && r.isJoinSuccessfull -> _joinedNetwork.value = true
            // The modem's immediate "ok" to the join is ignored. Any other reply that is not
            // "accepted" marks the device unjoined and retries after JOIN_RETRY_MS.
            r.isJoinRequest && !r.response.startsWith("ok") -> {
                _joinedNetwork.value = false
                appScope.launch {
                    delay(JOIN_RETRY_MS)
                    serialService.enqueueToSerial("mac join otaa\r\n")
                }
            }
            // Unparseable payloads are logged and dropped, and unknown ports give null, which is
            // not emitted.
            r.isDataReceive -> {
                runCatching { r.receivedData?.toMessage() }
                    .onFailure { Timber.tag(TAG).e("Bad payload: ${r.response}") }
                    .getOrNull()?.let { _receivedMessages.tryEmit(it) }
                // A downlink that arrives as the reply to a tx command shows the uplink went out.
                if (r.isDataTransmit) pendingTx?.complete(LoraResult.Transmitted)
            }
            r.isDataTrasmitted -> pendingTx?.complete(LoraResult.Transmitted)
            r.isLengthExceeded -> pendingTx?.complete(LoraResult.LengthError(r.response))
            // Fails the current item and runs the full reset-and-configure sequence again before
            // rejoining.
            r.isDataTransmit && r.response.startsWith("not_joined") -> {
                _joinedNetwork.value = false
                pendingTx?.complete(LoraResult.Error(r.response))
                joinNetwork()
            }
            // "MAC TX running" is matched by prefix, and the other errors only by exact text. Each
            // error is passed to the callback as its message.
            r.isDataTransmit && (r.isTxInProgress || r.response in listOf("mac_err", "no_free_ch", "busy", "invalid_param", "frame_counter_err_rejoin_needed", "mac_paused", "silent")) ->
                pendingTx?.complete(LoraResult.Error(r.response))
        }
    }
}

/**
 * Copies cmd and response into a LoraResponse, which classifies them.
 */
fun SerialResponse.toLora(): LoraResponse =
  LoraResponse(
    this.cmd,
    this.response
  )
