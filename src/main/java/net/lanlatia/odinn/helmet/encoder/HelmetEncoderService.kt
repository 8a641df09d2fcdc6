/*
 * Turns raw encoder events from HelmetController into navigation events published on a StateFlow.
 * Rotation ticks are summed and become one Next or Prev step once a threshold derived from the
 * stored speed is reached, with the direction swapped when inversion is enabled. Single, long and
 * double button clicks map directly to Action, LongAction and Back.
 */
package net.lanlatia.odinn.helmet.encoder

import android.content.Context
import android.content.SharedPreferences

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.helmet.serial.HelmetController

import timber.log.Timber

@Singleton
class HelmetEncoderService @Inject constructor(
    private val controller: HelmetController,
    @ApplicationScopeIO appScope: CoroutineScope,
    @ApplicationContext val context: Context,
    private val preferences: SharedPreferences
) {

    companion object {
        const val TAG = "HelmetEncoderService"
    }

    interface Event {
        val timestamp: Instant
    }

    /**
     * Starts as null, so collectors must skip null. Each event carries its creation timestamp, so
     * repeated events of one type usually compare unequal and StateFlow does not drop them as
     * duplicates.
     */
    private val _encoderEventBus: MutableStateFlow<Event?> = MutableStateFlow(null)
    val encoderEventBus = _encoderEventBus as StateFlow<Event?>


    data class EncoderAction(override val timestamp: Instant = Clock.System.now()) : Event
    data class EncoderLongAction(override val timestamp: Instant = Clock.System.now()) : Event
    data class EncoderNext(override val timestamp: Instant = Clock.System.now()) : Event
    data class EncoderPrev(override val timestamp: Instant = Clock.System.now()) : Event
    data class EncoderBack(override val timestamp: Instant = Clock.System.now()) : Event

    /**
     * Running total shared by both rotation directions; it is reset only when a step is emitted.
     */
    private var encoderTickAccumulator = 0F
    private var isEncoderInverted: Boolean = false
    private var encoderSpeed: Int = 1
    /**
     * Set once from the stored speed: speed 1 gives 4 and speed 3 gives 2. A later preference
     * change has no effect on this instance.
     */
    private val encoderBorderValue: Int

    val pagesData: MutableMap<String, EncoderPageData> = mutableMapOf()

    init {
        isEncoderInverted = preferences.getBoolean("helmet_encoder_invert", false)
        encoderSpeed = preferences.getInt("helmet_encoder_speed", 1)
        // Higher speed means fewer clicks are needed per step
        encoderBorderValue = 5 - encoderSpeed
        Timber.tag(TAG).d("Created")

        // Collection runs in the injected application scope for as long as that scope lives, and
        // every update to the event bus happens from this coroutine.
        appScope.launch {
            controller.helmetEventBus
                .collect {
                    if (it == null) {
                        return@collect
                    }
                    Timber.tag(TAG).d(it.toString())
                    when (it) {
                        is HelmetController.Companion.EncoderPlus -> {
                            encoderTickRoutine(it, EncoderNext(), EncoderPrev())
                        }

                        is HelmetController.Companion.EncoderMinus -> {
                            // Passing the pair in reverse order makes minus rotation emit Prev, or
                            // Next when inverted.
                            encoderTickRoutine(it, EncoderPrev(), EncoderNext())
                        }

                        is HelmetController.Companion.EncoderButtonClick -> {
                            _encoderEventBus.value = EncoderAction()
                        }

                        is HelmetController.Companion.EncoderLongButtonClick -> {
                            _encoderEventBus.value = EncoderLongAction()
                        }

                        is HelmetController.Companion.EncoderDoubleButtonClick -> {
                            _encoderEventBus.value = EncoderBack()
                        }

                        else -> {}
                    }
                }
        }
    }

    // Accumulates encoder clicks and emits one step event once the border value is reached
    private fun encoderTickRoutine(
        event: HelmetController.Companion.EncoderTick,
        startingEvent: Event,
        invertedEvent: Event
    ) {
        // With a border of 4, ticks of 1, 2 and 1 reach 4 on the third event and emit one step;
        // any overshoot is dropped by the reset below.
        encoderTickAccumulator += event.clicks
        if (encoderTickAccumulator >= encoderBorderValue) {
            _encoderEventBus.value = if (isEncoderInverted) invertedEvent else startingEvent
            encoderTickAccumulator = 0F
        }
    }

}
