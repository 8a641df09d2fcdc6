/*
 * Builds the screen that connects to a BLE sensor device, lets the user pick confirmation with or
 * without video, shows live counters and sends the confirmation. The page reads each piece of
 * state from SensorsBleConfirmationViewModel through collected StateFlows and calls back into it
 * for every action. The device connection and setup run once per device. The main area is chosen
 * from the reconnect flag and the video-mode flag. An OnConfirm event from the view model's event
 * queue pops the stack back to the command page.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail

import android.annotation.SuppressLint
import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.outlined.AutoFixOff
import androidx.compose.material.icons.outlined.Battery0Bar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import net.lanlatia.odinn.commands.presentation.IconWithText
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.common.presentation.events.ObserveEvents
import net.lanlatia.odinn.destinations.CommandPageDestination
import net.lanlatia.odinn.machine_learning.sensors.presentation.ble.model.formattedString
import no.nordicsemi.android.kotlin.ble.core.ServerDevice

/**
 * The main area is chosen from three inputs in order: needManualConnect, then isVideoConfirmation,
 * where null means the user has not picked a mode yet. The confirm button sits under that area.
 */
@Composable
fun SensorsBleConfirmationPage(
    navigator: DestinationsNavigator,
    viewModel: SensorsBleConfirmationViewModel = hiltViewModel(),
    device: ServerDevice
) {
    val context = LocalContext.current
    val logs by viewModel.logs.collectAsState()
    val batteryStatus by viewModel.batteryStatus.collectAsState()
    val isConfirmationStarted by viewModel.isConfirming.collectAsState()
    val isVideoConfirmation by viewModel.isVideoConfirmation.collectAsState()
    val isSetup by viewModel.isSetup.collectAsState()
    val connectionState by viewModel.connectionState.collectAsState()
    val isVideoStarted by viewModel.isVideoStarted.collectAsState()
    val needReconnect by viewModel.needManualConnect.collectAsState()
    val totalReceived by viewModel.sensorDataProcessor.totalReceived.collectAsState()
    val averagePerSecond by viewModel.sensorDataProcessor.averagePerSecond.collectAsState()

    // Ticks once per second while the video is running, otherwise stays at zero
    val timerSeconds by remember(isVideoStarted) {
        // Because remember is keyed on isVideoStarted, a new flow is built each time the flag
        // flips. Turning video on starts a fresh count from 0, and turning it off falls back to a
        // single 0. After 65 emissions the label reads 01:05.
        if (isVideoStarted) {
            flow {
                var seconds = 0
                while (true) {
                    emit(seconds)
                    delay(1000L)
                    seconds++
                }
            }
        } else {
            flowOf(0)
        }
    }.collectAsState(initial = 0)

    // Keyed on device, so it runs once for a given device and again only if a different device is
    // passed. connectDevice is called before setup(context) inside the same coroutine.
    LaunchedEffect(device) {
        viewModel.connectDevice(device)
        viewModel.setup(context)
    }

    // Only OnConfirm is acted on, and all other events are dropped. The pop is not inclusive, so
    // CommandPageDestination stays on the stack and becomes the visible screen.
    viewModel.eventQueue.ObserveEvents { event ->
        when (event) {
            SensorBleUiEvent.OnConfirm -> navigator.popBackStack(CommandPageDestination, false)
            else -> {}
        }
    }


    Column(
        Modifier
            .fillMaxSize()
            .systemBarsPadding()
    ) {
        Toolbar(
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = { navigator.navigateUp() },
            title = "BLE подтверждение"
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = connectionState.formattedString)
            Text(text = "Получено: $totalReceived")
            Column {
                Text(text = "Ср/с: $averagePerSecond")
                Text(text = "Время: ${formatSeconds(timerSeconds)}")
            }
            // The battery indicator appears only once batteryStatus is non-null, so the row has no
            // battery slot before the first reading.
            batteryStatus?.let {
                IconWithText(
                    text = "${it.battery}%",
                    icon = Icons.Outlined.Battery0Bar
                )
            }
        }

        when {
            // needReconnect is checked first, so the reconnect prompt replaces the video, logs or
            // selector view even after a mode has been chosen. Each branch takes weight(1f) to
            // fill the height between the stats row and the confirm button.
            needReconnect -> ReconnectDialog(
                onReconnect = viewModel::manualReconnect,
                modifier = Modifier.weight(1f)
            )

            isVideoConfirmation == true -> VideoLayout(
                viewModel,
                modifier = Modifier.weight(1f)
            )

            isVideoConfirmation == false -> LogsLayout(
                logs,
                modifier = Modifier.weight(1f)
            )

            isVideoConfirmation == null -> ConfirmationSelector(
                onConfirmationSelected = viewModel::setVideoConfirmation,
                modifier = Modifier.weight(1f)
            )
        }

        // In logs mode (false) the button always shows. In video mode (true) it shows only after
        // the video has started, and while no mode is chosen (null) it is hidden. It stays
        // disabled until setup has finished and while a confirmation is already running.
        if (isVideoConfirmation != null && (isVideoConfirmation == false || isVideoStarted)) {
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                caption = "Подтвердить",
                onClick = viewModel::onConfirmClicked,
                enabled = !isConfirmationStarted && isSetup
            )
        }
    }
}

/**
 * Minutes are not wrapped into hours: 125 gives "02:05" and 6000 gives "100:00". The format uses
 * the default locale, which is why the lint warning is suppressed.
 */
@SuppressLint("DefaultLocale")
private fun formatSeconds(total: Int): String = String.format("%02d:%02d", total / 60, total % 60)

/**
 * Shown in place of the main content when the view model reports that manual reconnection is
 * needed. The button forwards straight to the reconnect callback.
 */
@Composable
private fun ReconnectDialog(
    onReconnect: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Не удалось переподключиться автоматически. Переподключитесь вручную.",
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        ActionButton(caption = "Переподключиться", onClick = onReconnect)
    }
}

@Composable
private fun VideoLayout(
    viewModel: SensorsBleConfirmationViewModel,
    modifier: Modifier = Modifier
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // This call has no arguments and sits in the composable body, so it runs on every
    // recomposition of VideoLayout.
    viewModel.setLifecycleOwner()

    // This state is local to VideoLayout, so the log panel starts hidden each time the video
    // layout enters composition.
    var areLogsVisible by remember { mutableStateOf(false) }
    val logs by viewModel.logs.collectAsState()
    val isVideoStarted by viewModel.isVideoStarted.collectAsState()
    val isVideoStarting by viewModel.isVideoStarting.collectAsState()

    // Both the floating button and the arrow in the bottom panel flip the same flag: one opens the
    // log panel and the other closes it. The panel shows the same log list as logs mode, capped at
    // 200 dp high.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        backgroundColor = Color.Transparent,
        floatingActionButton = {
            FloatingActionButton(
                onClick = { areLogsVisible = !areLogsVisible },
                shape = RoundedCornerShape(50),
                backgroundColor = Color.Black,
                content = {
                    Icon(
                        imageVector = Icons.Outlined.AutoFixOff,
                        contentDescription = "Enable logs",
                        tint = Color.White
                    )
                }
            )
        },
        bottomBar = {
            if (areLogsVisible) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                        .background(MaterialTheme.colors.background),
                    horizontalAlignment = Alignment.End
                ) {
                    IconButton(
                        onClick = { areLogsVisible = !areLogsVisible },
                        modifier = Modifier.padding(horizontal = 8.dp),
                        content = {
                            Icon(
                                imageVector = Icons.Default.KeyboardArrowDown,
                                contentDescription = "Toggle logs"
                            )
                        }
                    )
                    LogsLayout(
                        logs = logs,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp)
                    )
                }
            }
        }
    ) { innerPadding ->
        // The padding is computed but not applied; the video fills the whole area
        Modifier.padding(innerPadding)
        Box(Modifier.fillMaxSize()) {
            // The factory runs only when the AndroidView is first created, so bindPreview receives
            // each new PreviewView once rather than on every recomposition.
            AndroidView(
                factory = { context ->
                    PreviewView(context).apply {
                        viewModel.bindPreview(this)
                    }
                },
                modifier = Modifier.fillMaxSize()
            )

            // The start button overlays the preview until isVideoStarted becomes true, then scales
            // and fades out. It is also disabled while isVideoStarting is set, so a second tap
            // cannot call startVideo again during startup.
            AnimatedVisibility(
                visible = !isVideoStarted,
                enter = scaleIn() + fadeIn(),
                exit = scaleOut() + fadeOut(),
                content = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        ActionButton(
                            caption = "Начать видео",
                            onClick = viewModel::startVideo,
                            enabled = !isVideoStarted && !isVideoStarting
                        )
                    }
                }
            )
        }
    }
}

@Composable
private fun ConfirmationSelector(
    onConfirmationSelected: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The selector reports true for the video mode and false for the log-only mode. The caller
    // passes these values to setVideoConfirmation, which makes isVideoConfirmation non-null and
    // replaces this selector.
    Column(modifier = modifier.fillMaxSize()) {
        Text(
            text = "Выберите режим",
            style = MaterialTheme.typography.h4
        )
        ActionButton(
            caption = "С видео",
            onClick = { onConfirmationSelected(true) },
        )
        ActionButton(
            caption = "Без видео",
            onClick = { onConfirmationSelected(false) },
        )
    }
}

@Composable
private fun LogsLayout(
    logs: List<String>,
    modifier: Modifier = Modifier
) {
    // Rows are emitted by index over the list passed in. An empty list renders nothing, and the
    // list recomposes whenever the collected logs change.
    LazyColumn(
        modifier = modifier.fillMaxWidth()
    ) {
        items(logs.size) { index ->
            val message = logs[index]
            Text(
                modifier = Modifier.padding(8.dp),
                text = message
            )
        }
    }
}
