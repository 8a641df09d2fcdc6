/*
 * Hosts the app's single Compose screen and wires device-level services around it. In onCreate it
 * requests runtime permissions, applies preference defaults, starts network, LoRa, ping and audio
 * setup, registers an accelerometer listener, and on helmet builds with a USB controller asks for
 * USB permission and maps encoder events to key events. The UI waits on the "server_address"
 * preference: while it is null or empty the server settings screen is shown, otherwise RootPage
 * with the shared MainViewModel. The accelerometer listener keeps a smoothed change in
 * acceleration and sends an SOS event when it passes a threshold, at most once per three seconds.
 */
package net.lanlatia.odinn.common.presentation.activities

import android.Manifest
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import dagger.hilt.android.AndroidEntryPoint
import java.util.Objects
import javax.inject.Inject
import kotlin.math.sqrt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.camera.shot.services.CameraService
import net.lanlatia.odinn.common.presentation.composables.RootPage
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.common.services.AppStages
import net.lanlatia.odinn.common.services.AppStateService
import net.lanlatia.odinn.common.services.AudioManagerService
import net.lanlatia.odinn.common.utils.ShakeLogReport
import net.lanlatia.odinn.common.utils.getStringFlow
import net.lanlatia.odinn.common.vm.MainViewModel
import net.lanlatia.odinn.helmet.encoder.HelmetEncoderService
import net.lanlatia.odinn.helmet.serial.CommunicationService
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.networkavailability.services.CommunicationManager
import net.lanlatia.odinn.networkavailability.services.PingService
import net.lanlatia.odinn.preferences.presentation.ServerPreferencesRootScreen
import net.lanlatia.odinn.users.services.CustomEvent
import net.lanlatia.odinn.users.services.UserService
import timber.log.Timber

private const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
/**
 * Declared at top level, so one receiver instance serves every MainActivity instance that
 * registers it. Only the denied case is logged; a granted permission passes through with no
 * further action here.
 */
private val usbReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (ACTION_USB_PERMISSION == intent.action) {
            // The lock is the receiver object itself, so overlapping broadcasts handled by this
            // receiver run this block one at a time.
            synchronized(this) {
                val usbDevice = intent.getParcelableExtra<UsbDevice?>(UsbManager.EXTRA_DEVICE)

                if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    Timber.tag("UsbPermissionBroadcastReceiver").d("permission denied for device " + usbDevice)
                }
            }
        }
    }
}

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    private lateinit var shakeLogReport: ShakeLogReport
    private var sensorManager: SensorManager? = null
    /**
     * Smoothed change in acceleration magnitude; sensorListener compares it against 30 to detect a
     * shake.
     */
    private var acceleration = 0f
    private var currentAcceleration = 0f
    private var lastAcceleration = 0f
    /**
     * Set when an SOS is sent and cleared three seconds later, so a continuing shake does not send
     * repeated SOS events.
     */
    private var shaking = false

    private val vm: MainViewModel by viewModels()

    @Inject
    lateinit var audioManager: AudioManagerService
    @Inject
    lateinit var appStateService: AppStateService
    @Inject
    lateinit var cameraService: CameraService
    @Inject
    lateinit var communicationService: CommunicationService
    @Inject
    lateinit var sharedPrefs: SharedPreferences
    @Inject
    lateinit var pingService: PingService
    @Inject
    lateinit var communicationManager: CommunicationManager
    @Inject
    lateinit var loraService: LoraService
    @Inject
    lateinit var encoderService: HelmetEncoderService
    @Inject
    lateinit var userService: UserService

    /**
     * Lazy so the injected sharedPrefs is read only when the UI first collects it.
     * SharingStarted.Lazily starts reading the preference on the first collector and keeps it
     * running while lifecycleScope is alive; until the first value arrives the state is null,
     * which the UI treats the same as an unset address.
     */
    private val serverUrl: StateFlow<String?> by lazy {
        sharedPrefs
            .getStringFlow("server_address", null)
            .stateIn(
                scope = lifecycleScope,
                started = SharingStarted.Lazily,
                initialValue = null
            )
    }


    companion object {
        const val TAG: String = "MainActivity"
    }

    private fun initSensorManager() {
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // Listens only to the default accelerometer at normal delay; readings are handled by
        // sensorListener.
        Objects.requireNonNull(sensorManager)!!.registerListener(
            sensorListener, sensorManager!!.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER
            ),
            SensorManager.SENSOR_DELAY_NORMAL
        )
        // Current and last magnitude both start at standard gravity, so a device at rest produces
        // a delta near zero on its first reading instead of a jump from 0 to about 9.8. The
        // smoothed value starts at 10 and decays by a factor of 0.9 per reading while the device
        // is still, e.g. 10, 9, 8.1.
        acceleration = 10f
        currentAcceleration = SensorManager.GRAVITY_EARTH
        lastAcceleration = SensorManager.GRAVITY_EARTH
    }


    private fun initEncoder() {
        Timber.tag(TAG).d("Encoder init routine")
        appScope.launch {
            encoderService.encoderEventBus.collect {
                // Null events are skipped; every other event type that is not listed below is
                // ignored by the else branch.
                if (it == null) return@collect
                when (it) {
                    is HelmetEncoderService.EncoderNext -> testEvent(KeyEvent.KEYCODE_TAB)
                    is HelmetEncoderService.EncoderPrev -> testEvent(KeyEvent.KEYCODE_TAB, withShift=true)
                    is HelmetEncoderService.EncoderAction -> testEvent(KeyEvent.KEYCODE_DPAD_CENTER)
                    is HelmetEncoderService.EncoderLongAction -> testEvent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
                    is HelmetEncoderService.EncoderBack -> testEvent(KeyEvent.KEYCODE_BACK, withShift=true)
                    else -> {}
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The request code 1 is not checked anywhere here; the result of the request does not gate
        // the setup that follows.
        ActivityCompat.requestPermissions(
            this,
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS,
            ).toTypedArray(),
            1
        )

        /**
         * Set application UI to edge-2-edge
         */
        WindowCompat.setDecorFitsSystemWindows(window, false)

        /**
         * Set default preferences values for app
         */
        PreferenceManager.setDefaultValues(
            applicationContext,
            R.xml.preferences,
            false,
        )

        // The calls below run in this order on every creation of the activity; LoRa starts only
        // when the "lora_enable" preference is true, and it defaults to false.
        vm.networkState.getNetwork()

        /**
         * If LoRa is enabled
         */
        if (sharedPrefs.getBoolean("lora_enable", false)) {
            loraService.initLora()
        }

        /**
         * Begin ping
         */
        pingService.initPing()

        /**
         * Setup this device as Default Media Device
         */
        audioManager.selectAudioDevice(AudioManagerService.AudioDevice.SPEAKER_PHONE)

        initSensorManager()

        // helmetInit reads the same two resource flags that are checked again below; it returns
        // only whether this is a helmet build.
        val isHelmet = helmetInit()

        val hasUsbController = resources.getBoolean(R.bool.is_ucm_present)

        // USB permission is requested only when both resource flags are true. The receiver is
        // registered before requestPermission so that the permission result broadcast is not
        // missed.
        if (isHelmet&&hasUsbController) {
            val usbManager = getSystemService(USB_SERVICE) as UsbManager
            // Register the receiver
            val permissionIntent = PendingIntent.getBroadcast(
                this, 0,
                Intent("com.android.example.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE
            )
            val filter = IntentFilter("com.android.example.USB_PERMISSION")
            registerReceiver(usbReceiver, filter)
            val device = communicationService.findUsbDeviceForPermission()
            // If a device is found, request permission
            if (device != null) {
                usbManager.requestPermission(device, permissionIntent)
            } else {
                Timber.tag(TAG).d("No USB device found for permission request")
            }
        }

        // Encoder input is wired on any helmet build, with or without the USB controller flag.
        if (isHelmet) {
            initEncoder()
        }

        shakeLogReport = ShakeLogReport(this)

        cameraService.setOwner(this)
        setContent {
            OdinnTheme(isHelmet = isHelmet) {
                val systemUiController = rememberSystemUiController()
                val bgc = MaterialTheme.colors.background
                // The server setting is read as Compose state, so changing the preference switches
                // between the settings screen and RootPage without restarting the activity.
                val serverUrlState by serverUrl.collectAsState()
                // SideEffect runs after every successful recomposition, keeping the system bar
                // color equal to the current theme background.
                SideEffect { systemUiController.setSystemBarsColor(bgc, true, true) }
                Surface(
                    modifier = Modifier,
                ) {
                    // Both a missing and an empty server address show the settings screen.
                    if (serverUrlState.isNullOrEmpty()) {
                        ServerPreferencesRootScreen()
                    } else {
                        RootPage(vm)
                    }
                }
            }
        }
    }

    private fun helmetInit(): Boolean {
        val isHelmet = resources.getBoolean(R.bool.is_helmet)
        val hasUsbController = resources.getBoolean(R.bool.is_ucm_present)
        if (isHelmet&&hasUsbController) {
            helmetController.connectToHelmet()
        }
        return isHelmet
    }

    override fun onResume() {
        super.onResume()
        // After a one-second delay the app stage moves from Created to Launched. Later resumes
        // find a different stage and leave it unchanged.
        appScope.launch {
            delay(1000L)
            if (appStateService.currentStage.value.current == AppStages.Created) {
                appStateService.changeState(AppStages.Launched)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // The accelerometer listeners registered in onCreate go with this activity.
        sensorManager?.unregisterListener(sensorListener)
        sensorManager?.unregisterListener(shakeLogReport)
        super.onDestroy()
    }

    /**
     * The listener takes the magnitude of each accelerometer reading and its change from the
     * previous reading, then adds that change to 0.9 times the running value. For example, a jump
     * in magnitude from 9.81 to 45 gives a delta of about 35.2; with a running value of 1 this
     * yields 0.9 + 35.2 = 36.1, which is above 30 and sends an SOS.
     */
    private val sensorListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            lastAcceleration = currentAcceleration
            currentAcceleration = sqrt((x * x + y * y + z * z).toDouble())
                .toFloat()
            val delta = currentAcceleration - lastAcceleration
            acceleration = acceleration * 0.9f + delta

            if (acceleration > 30f) {
                if (!shaking) {
                    Timber.tag(TAG).d("Shaking, epta!")
                    shaking = true
                    // The three-second delay runs after sendEvent returns, so the shaking flag
                    // clears three seconds after the send completes.
                    appScope.launch {
                        userService.sendEvent(CustomEvent.SOS)
                        delay(3000L)
                        shaking = false
                    }
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            // Not used
        }
    }
}


@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    OdinnTheme {
    }
}
