/*
 * Opens a serial device on first use, sends queued text commands to it one at a time, and
 * publishes each incoming line as a response paired with the last command sent. Outgoing lines
 * pass through an output shared flow to a writer coroutine, which waits until the previous command
 * has received a reply line before writing the next. A reader coroutine turns device input into
 * trimmed, non-empty lines. The inProgress and commandInProgress fields are shared by these two
 * coroutines. A failed initialization is remembered, and every later enqueue call ignores its
 * lines.
 */
package net.lanlatia.odinn.lora.services

import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.runCatching
import java.io.BufferedWriter
import java.io.File
import java.io.OutputStreamWriter
import java.io.StringWriter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.lora.utils.SerialPort
import timber.log.Timber

@Singleton
class SerialPortService @Inject constructor(
    @ApplicationScopeIO private val appScope: CoroutineScope,
) {
    companion object {
        const val TAG = "SerialPortService"
    }

    /**
     * Set by the writer when it sends a command and cleared by the reader on any incoming line;
     * the writer checks it every 100 ms.
     */
    private var inProgress = false;
    private var isInitializationFailed: Boolean = false;
    private var isInitialized: Boolean = false;
    private lateinit var serialPort: SerialPort
    private var _outputStream = BufferedWriter(StringWriter())
    private var _outputFlow = MutableSharedFlow<String>(extraBufferCapacity = 20)
    private var _inputFlow: Flow<String> = emptyFlow<String>()
    /**
     * Responses are pushed with tryEmit, so a response is lost instead of blocking the reader when
     * a subscriber has 20 unread responses.
     */
    private var _inputSharedFlow = MutableSharedFlow<SerialResponse>(extraBufferCapacity = 20)
    var inputFlow: SharedFlow<SerialResponse> = _inputSharedFlow;
    /**
     * Every response line carries this value until the next write, so a reply of several lines is
     * tagged with the same command.
     */
    private var commandInProgress = ""

    init {
        // The native library exists only on the device; without it the port is opened as a file.
        try {
            System.loadLibrary("SerialPort")
        } catch (e: UnsatisfiedLinkError) {
            Timber.tag(TAG).w("Native SerialPort library not loaded: ${e.message}")
        }
    }

    fun initSerialPort() {
        runCatching {
            // This guard keeps a second call from reopening the port.
            if (!::serialPort.isInitialized) {
                serialPort = SerialPort(File("/dev/ttyS1"), 115200)


                // Input is read line by line on the IO dispatcher; for example ">> OK " becomes
                // "OK", and a bare ">> " becomes empty and is dropped.
                _inputFlow = serialPort.inputStream
                    .bufferedReader(Charsets.US_ASCII)
                    .lineSequence()
                    .asFlow()
                    .map { it.replace(">> ", "").trim() }
                    .filterNot { it.isEmpty() }
                    .flowOn(Dispatchers.IO)

                val outputStream = serialPort.outputStream
                _outputStream = BufferedWriter(OutputStreamWriter(outputStream, Charsets.US_ASCII))


                isInitialized = true
            }
        }.mapBoth({
            // Started at once, so the writer below collects before the first line is enqueued
            // (the output flow keeps nothing for a collector that comes later).
            appScope.launch(start = CoroutineStart.UNDISPATCHED) {

                launch {
                    _inputFlow.collect {
                        _inputSharedFlow.tryEmit(SerialResponse(commandInProgress, it))
                        inProgress = false;
                        Timber.tag(TAG).d("$it (Length: ${it.length})")
                    }
                }

                launch(start = CoroutineStart.UNDISPATCHED) {
                    _outputFlow.collect {
                        //Wait while a request is in progress, so the command is sent only when the serial port is free
                        var waitCount = 0
                        while (inProgress) {
                            delay(100L)
                            waitCount++
                        }
                        // This is set before the write so that reply lines are tagged with the
                        // command that produced them.
                        commandInProgress = it;
                        inProgress = true
                        _outputStream.write(it)
                        _outputStream.flush()
                        Timber.tag(TAG).d("String posted: $it ")

                        // Adds a 100 ms gap after each write before the next queued command is
                        // taken.
                        delay(100L)
                    }
                }
            }
        }, { e ->
            isInitializationFailed = true
            Timber.tag(TAG).e(e, "Error initializing serial port")
        })
    }

    fun enqueueToSerial(line: String) {
        if (checkInitializationPassed()) {
            appScope.launch {
                _outputFlow.emit(line)
            }
        }
    }

    fun enqueueToSerial(list: List<String>) {
        if (checkInitializationPassed()) {
            appScope.launch {
                // Lines from one list are emitted in list order.
                _outputFlow.emitAll(list.asFlow())
            }
        }
    }

    fun enqueueToSerialInstant(line: String) {
        if (checkInitializationPassed()) {
            // This does not suspend: when 20 lines are already buffered, tryEmit returns false and
            // the line is dropped.
            _outputFlow.tryEmit(line)
        }
    }

    /**
     * Initializes on first use and returns false after a failure, without retrying.
     */
    private fun checkInitializationPassed(): Boolean {
        if (isInitializationFailed) return false

        if (!isInitialized) {
            initSerialPort()
        }
        return !isInitializationFailed
    }
}
