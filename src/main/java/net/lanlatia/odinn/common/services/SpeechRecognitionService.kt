/*
 * Wraps one lazily created SpeechRecognizer that is driven only on the main thread: start and stop
 * post their work to a main-looper Handler. The listener's callbacks update two flows. The
 * listening flag goes up on start and down on error, result or stop. Recognized text goes into a
 * public mutable flow that callers read and may reset.
 */
package net.lanlatia.odinn.common.services

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * Dictation on Android's [SpeechRecognizer] (Russian). Each recognized phrase is put into
 * [recognizedFlow]; [recognitionInProgressFlow] is true while listening.
 */
@Singleton
class SpeechRecognitionService @Inject constructor(
    @param:ApplicationContext private val context: Context,
) {
    companion object {
        const val TAG = "SpeechRecognitionService"
        const val LANGUAGE = "ru-RU"
    }

    private val _recognitionInProgressFlow = MutableStateFlow(false)
    val recognitionInProgressFlow: StateFlow<Boolean> = _recognitionInProgressFlow

    /**
     * Public and mutable so a consumer can set it back to null after handling a phrase. A
     * StateFlow ignores a value equal to the current one, so saying the same phrase twice without
     * a reset emits only once.
     */
    val recognizedFlow: MutableStateFlow<String?> = MutableStateFlow(null)

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Created on the first start that finds recognition available, then reused for later sessions
     * with the same listener.
     */
    private var recognizer: SpeechRecognizer? = null

    private val listener = object : RecognitionListener {
        override fun onReadyForSpeech(params: Bundle?) {
            _recognitionInProgressFlow.value = true
        }

        override fun onBeginningOfSpeech() = Unit
        override fun onRmsChanged(rmsdB: Float) = Unit
        override fun onBufferReceived(buffer: ByteArray?) = Unit
        override fun onEndOfSpeech() = Unit

        // Any error ends the session; the error code is only logged.
        override fun onError(error: Int) {
            Timber.tag(TAG).w("Recognition error $error")
            _recognitionInProgressFlow.value = false
        }

        override fun onResults(results: Bundle?) {
            // Only the first candidate is used; a null bundle or an empty list gives null.
            val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
            // Blank or missing text keeps the previous value in recognizedFlow.
            if (!text.isNullOrBlank()) recognizedFlow.value = text
            _recognitionInProgressFlow.value = false
        }

        override fun onPartialResults(partialResults: Bundle?) = Unit
        override fun onEvent(eventType: Int, params: Bundle?) = Unit
    }

    /** Starts listening; the recognizer must be used on the main thread. */
    fun start() {
        // Posted even when called on the main thread, so start returns before listening begins.
        mainHandler.post(::startListening)
    }

    private fun startListening() {
        // Returns without raising the flag, so callers see recognitionInProgressFlow stay false
        // and get no other signal.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            Timber.tag(TAG).w("Speech recognition is not available")
            return
        }
        val current = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(listener)
            recognizer = it
        }
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, LANGUAGE)
        // Raised before startListening so the UI shows listening at once; onReadyForSpeech sets it
        // again.
        _recognitionInProgressFlow.value = true
        current.startListening(intent)
    }

    /** Stops listening; what was heard so far is still recognized. */
    fun stop() {
        // The flag drops immediately, but onResults may still arrive afterwards and update
        // recognizedFlow. If start never created a recognizer, this only clears the flag.
        mainHandler.post {
            recognizer?.stopListening()
            _recognitionInProgressFlow.value = false
        }
    }
}
