package net.lanlatia.odinn.helmet.serial

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import net.lanlatia.odinn.BuildConfig
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.helmet.serial.thermal.ThermalImagerInteractor
import net.lanlatia.odinn.helmet.serial.thermal.model.ThermalImagerDataState
import net.lanlatia.odinn.users.services.CustomEvent
import net.lanlatia.odinn.users.services.UserService
import timber.log.Timber

/**
 * This class represents the Helmet Controller, responsible for managing events and
 * communication with the Helmet device. It interacts with various services such as
 * UserService for sending events and CommunicationService for helmet data exchange.
 *
 * @property comm The CommunicationService used for communication with the Helmet device.
 * @property userService The UserService used to send user-related events.
 * @property thermalImagerController The ThermalImagerInteractor for managing thermal imager data.
 * @property appScope The CoroutineScope used for launching coroutines.
 * @property context The Context used for the Helmet Controller.
 */
@Singleton
class HelmetController @Inject constructor(
    private val comm: CommunicationService,
    private val userService: UserService,
    private val thermalImagerController: ThermalImagerInteractor,
    @param:ApplicationScopeIO
    val appScope: CoroutineScope,
    @param:ApplicationContext
    val context: Context,
) {
    private lateinit var encoderPressInProgress: Instant

    /**
     * StateFlow keeps only the latest value and skips a value equal to the current one, so a slow
     * collector can miss events. An event is dropped when it equals the previous one, which for
     * these data classes means the same type, fields and timestamp. The initial null means no
     * event has arrived yet.
     */
    private val _helmetEventBus = MutableStateFlow<Event?>(null)
    val helmetEventBus: StateFlow<Event?> = _helmetEventBus

    init {
        Timber.tag(TAG).d("Created")

        // This collection runs in appScope for the whole life of this singleton.
        appScope.launch {
            comm.helmetFlow.collect {
                // Newlines are stripped so that a line such as "EBS\n" still matches the exact
                // tokens below.
                val data = it.data.replace("\n", "")
                if (BuildConfig.DEBUG) {
                    // Raw helmet lines are logged only in debug builds.
                    Timber.tag(TAG).d("dataFromHelmet collect data - $data")
                }
                // The exact tokens are checked before the prefix checks.
                when (data) {
                    "SLACK+" -> _helmetEventBus.emit(SlackOn())
                    "SLACK-" -> _helmetEventBus.emit(SlackOff())
                    "EBD" -> _helmetEventBus.emit(EncoderDoubleButtonClick())
                    "EBL" -> _helmetEventBus.emit(EncoderLongButtonClick())
                    "EBS" -> _helmetEventBus.emit(EncoderButtonClick())
                    else -> {
                        // For example, "E+12" gives clicks = 12. The text after '+', with
                        // surrounding whitespace removed, must be a decimal integer; otherwise,
                        // including an empty suffix, the line is ignored.
                        if (data.startsWith("E+")) {
                            data.substringAfter('+').trim().toIntOrNull()?.let { clicks ->
                                _helmetEventBus.emit(
                                    EncoderPlus(
                                        clicks = clicks
                                    )
                                )
                            }
                        } else if (data.startsWith("E-")) {
                            // For example, "E-3" takes the text after the first '-' and gives
                            // clicks = 3. A non-numeric suffix makes the line ignored.
                            data.substringAfter('-').trim().toIntOrNull()?.let { clicks ->
                                _helmetEventBus.emit(
                                    EncoderMinus(
                                        clicks = clicks
                                    )
                                )
                            }
                        } else if (data.startsWith("FF")) {
                            // For example, "FF25" drops the two-letter prefix and gives distance =
                            // 25. A non-numeric remainder makes the line ignored.
                            data.substring(2).trim().toIntOrNull()?.let { distance ->
                                _helmetEventBus.emit(
                                    FreeFall(
                                        distance = distance
                                    )
                                )
                            }
                        } else {
                            // Any line that matches none of the tokens above goes to the thermal
                            // imager. Thermal data therefore must not equal SLACK+, SLACK-, EBD,
                            // EBL or EBS, and must not start with E+, E- or FF.
                            thermalImagerController.pushData(data)
                        }
                    }
                }
            }
        }

        // Every FreeFall on the bus is reported to the user service as HelmetDropped, whether it
        // was parsed from the helmet or pushed.
        appScope.launch {
            helmetEventBus.collect {
                // Skips the initial null, which is not an event.
                if (it == null) return@collect

                when (it) {
                    is FreeFall -> userService.sendEvent(CustomEvent.HelmetDropped)
                    else -> null
                }

            }
        }

        // Event logging is added only in debug builds, as a separate collector of the same bus.
        if (BuildConfig.DEBUG) {
            logAllEvents()
        }
    }

    /**
     * Connects to the Helmet device and writes the initial configuration commands:
     * - SET FF MIN TRHLD(10) - set the min. threshold for the triggering of the FF event
     * - E(+) - enable mouse action button events / keyboard events
     */
    fun connectToHelmet() {
        // The configuration commands are written only after comm.connectToHelmet() returns, in the
        // order shown.
        comm.connectToHelmet()
        comm.writeToHelmet("SET FF MIN TRHLD(10)")
        // keyboard + mouse
        comm.writeToHelmet("E(+)")
        comm.writeToHelmet("OTG(+)")
        // duration for a long encoder button click
        comm.writeToHelmet("SET T LONG(5)")
        // duration for a long push of a  push button (incl. mode control button)
        comm.writeToHelmet("SET P LONG(7)")
        comm.writeToHelmet("SET VOL HF(100)")
        comm.writeToHelmet("SET VOL SPKR(100)")
        comm.writeToHelmet("S(100)")
    }

    /**
     * This function allows you to push a [event] to the HelmetController.
     *
     * @param event The [event] to push to the HelmetController.
     */
    fun pushMouseEvent(event: Event) {
        // This writes to the same bus as parsed helmet data, so an event pushed here reaches every
        // collector. A pushed FreeFall also sends HelmetDropped.
        _helmetEventBus.value = event
    }

    /**
     * This function logs all events emitted by the helmetEventBus flow
     * with Timber, using the tag [TAG].
     *
     * It is called from the initializer in debug builds and runs on the
     * [appScope] CoroutineScope.
     */
    private fun logAllEvents() {
        appScope.launch {
            helmetEventBus.collect {
                if (it == null) return@collect

                Timber.tag(TAG).d(it.toString())
            }
        }
    }

    /**
     * Sends a command to the helmet to turn on the torch.
     *
     * This method writes the [TORCH_ON] command to the helmet's communication service.
     * The [TORCH_ON] command is defined as `T+`.
     */
    fun torchOn() {
        comm.writeToHelmet(TORCH_ON)
    }

    /**
     * Turns off the torch on the helmet.
     *
     * This method sends a command to the helmet's communication service to turn off the
     * torch. The `TORCH_OFF` command is defined as `T-`.
     */
    fun torchOff() {
        comm.writeToHelmet(TORCH_OFF)
    }

    /**
     * Turns on the thermal imager mode for the helmet.
     *
     * This method writes to the helmet's communication service to set the thermal
     * imager mode to
     * temperature mode.
     * updates the isWork property of the Thermal imager to true.
     */
    fun thermalImagerOn() {
        // The mode and refresh rate are written before I(+) switches the imager on.
        comm.writeToHelmet(THERMAL_IMAGER_MODE_TEMPERATURE)
        comm.writeToHelmet(THERMAL_IMAGER_REFRESH)
        comm.writeToHelmet(THERMAL_IMAGER_ON)
        // isWork is set after the commands are written, without waiting for any reply from the
        // helmet.
        thermalImagerController.updateIsWork(true)
    }

    /**
     * Turns off the thermal imager mode for the helmet.
     *
     * This method stops the thermal imager mode by writing the [THERMAL_IMAGER_OFF]
     * command to the helmet's communication service.
     *
     * updates the isWork property of the Thermal imager to false.
     */
    fun thermalImagerOff() {
        comm.writeToHelmet(THERMAL_IMAGER_OFF)
        // isWork is cleared right after I(-) is written.
        thermalImagerController.updateIsWork(false)
    }

    /**
     * This function retrieves the state flow of the latest thermal imager data state
     * from the thermal imager controller.
     *
     * @return The state flow of the latest thermal imager data state.
     */
    fun getStateFlowThermalImager(): StateFlow<ThermalImagerDataState> =
        thermalImagerController.state

    companion object {
        /**
         * The timestamp defaults to the moment the event object is created, which is when the app
         * parses the line, not when the helmet produced it.
         */
        sealed interface Event {
            val timestamp: Instant
        }

        /**
         * Represents a Slack On event with a given [timestamp].
         */
        data class SlackOn(
            override val timestamp: Instant = Clock.System.now()
        ) : Event

        /**
         * Represents a Slack Off event with a given [timestamp].
         */
        data class SlackOff(
            override val timestamp: Instant = Clock.System.now()
        ) : Event

        /**
         * Represents a FreeFall event that occurs when the object is in free fall.
         * Contains the [distance] of the fall.
         * Contains the [timestamp] of event.
         *
         * @property timestamp The timestamp indicating when this event occurred.
         * @property distance The distance of the fall.
         */
        data class FreeFall(
            override val timestamp: Instant = Clock.System.now(),
            val distance: Int
        ) : Event

        /**
         * This is shared by both turn directions. When no count is given, clicks defaults to 1.
         */
        sealed interface EncoderTick : Event {
            val clicks: Int
        }

        /**
         * Represents an encoder turn in the plus direction.
         *
         * @property clicks The number of clicks the encoder has turned.
         */
        data class EncoderPlus(
            override val timestamp: Instant = Clock.System.now(),
            override val clicks: Int = 1
        ) : EncoderTick

        /**
         * Represents an encoder turn in the minus direction.
         *
         * @property clicks The number of clicks the encoder has turned.
         */
        data class EncoderMinus(
            override val timestamp: Instant = Clock.System.now(),
            override val clicks: Int = 1
        ) : EncoderTick

        /**
         * Represents a single click event of the encoder button.
         */
        data class EncoderButtonClick(
            override val timestamp: Instant = Clock.System.now()
        ) : Event

        /**
         * Represents a button pressed event. When a physical button is clicked,
         * this data class can be used to retrieve information about the timestamp
         * when the button press event occurred.
         *
         * @property timestamp The timestamp indicating when this event occurred.
         */
        data class EncoderButtonPressed(
            override val timestamp: Instant = Clock.System.now(),
        ) : Event

        /**
         * Represents a button released event. When a physical button is released,
         * this data class can be used to retrieve information about the timestamp
         * when the button press event occurred. and [duration] of press event.
         *
         * @property timestamp The timestamp indicating when this event occurred.
         * @property duration Duration of press event.
         */
        data class EncoderButtonReleased(
            override val timestamp: Instant = Clock.System.now(),
            val duration: Duration
        ) : Event

        /**
         * Represents a double click event of the encoder button.
         */
        data class EncoderDoubleButtonClick(
            override val timestamp: Instant = Clock.System.now()
        ) : Event

        /**
         * Represents a long click event of the encoder button.
         */
        data class EncoderLongButtonClick(
            override val timestamp: Instant = Clock.System.now()
        ) : Event

        const val TAG = "HelmetController"

        const val LED_ON = "LED3+"
        const val LED_OFF = "LED3-"

        const val TORCH_ON = "T+"
        const val TORCH_OFF = "T-"

        const val ACCELEROMETER_ON = "A(+)"

        const val ACCELEROMETER_OFF = "A(-)"

        const val THERMAL_IMAGER_ON = "I(+)"

        const val THERMAL_IMAGER_OFF = "I(-)"

        /**
         * The braces are sent literally as part of the command text. This string is passed to
         * writeToHelmet unchanged and is never used as a format pattern.
         */
        const val THERMAL_IMAGER_MODE_TEMPERATURE = "SET IR MODE({0})"

        const val THERMAL_IMAGER_MODE_RAW = "SET IR MODE({2})"

        const val THERMAL_IMAGER_REFRESH = "SET IR REFRESH RATE({2})"
    }
}
