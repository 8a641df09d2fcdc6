/*
 * Shows a Bluetooth check screen that makes sure the adapter is on and waits until the target
 * device's signal is strong enough. It can also start a system connection flow, and then returns
 * the leaf UUID to the previous screen. BluetoothConfirmationPage passes its navigation arguments
 * to the view model and reacts to the view model's state with keyed effects and two
 * activity-result launchers. Launcher results go back into the view model through
 * BluetoothConfirmationActions. BluetoothConfirmation is a stateless view that turns that state
 * into an icon and one status message.
 */
package net.lanlatia.odinn.bluetooth_confirmation.presentation

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Bluetooth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import java.util.UUID
import net.lanlatia.odinn.bluetooth_confirmation.domain.BluetoothAdapterStatus
import net.lanlatia.odinn.bluetooth_confirmation.presentation.viewmodel.BluetoothConfirmationViewModel
import net.lanlatia.odinn.bluetooth_confirmation.ui.BluetoothConfirmationStateUI
import timber.log.Timber

@Composable
@Destination
fun BluetoothConfirmationPage(
    navigator: DestinationsNavigator,
    leafUUID: UUID? = null,
    targetMAC: String,
    targetRSSI: Int = Int.MIN_VALUE,
    isConnectionNeed: Boolean = false,
    navigatorResult: ResultBackNavigator<UUID?> // navigation argument for result
) {
    // The view model comes from Hilt, so the same instance survives recompositions of this
    // destination. Collecting uiState recomposes the page on every new state.
    val vm = hiltViewModel<BluetoothConfirmationViewModel>()
    val uiState by vm.uiState.collectAsState()
    val bluetoothConfirmationStateUI = uiState.bluetoothConfirmationStateUI

    val actions = BluetoothConfirmationActions(
        startEnableBluetooth = vm::checkBtAdapter,
        onBtSetAdapterStatus = { vm.setBtAdapterStatus(it) },
        showRequiredDevices = vm::showRequiredDevices,
        startSDeviceConnection = vm::startSDeviceConnection
    )

    // Handles the answer to the system enable request. RESULT_OK marks the adapter ACTIVE and
    // RESULT_CANCELED marks it CANCEL_ENABLE; any other code leaves the status unchanged.
    val enableBtAdapterLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        Timber.tag("BluetoothConfirmationPage").e("enableBtAdapterLauncher result: $it")
        when (it.resultCode) {
            Activity.RESULT_OK -> actions.onBtSetAdapterStatus(BluetoothAdapterStatus.ACTIVE)
            Activity.RESULT_CANCELED -> actions.onBtSetAdapterStatus(BluetoothAdapterStatus.CANCEL_ENABLE)
        }
    }

    // Handles the result of the connection flow launched from the view model's intent sender.
    // Result codes not listed below are ignored.
    val connectionBtLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) {
        Timber.tag("BluetoothConfirmationPage").e("connectionBtLauncher result: $it")
        when (it.resultCode) {
            Activity.RESULT_OK -> {
                // On success the page closes and hands leafUUID, which may be null, back to the
                // caller.
                navigatorResult.navigateBack(leafUUID)
            }

            Activity.RESULT_FIRST_USER -> {
                actions.onBtSetAdapterStatus(BluetoothAdapterStatus.CANCEL_CONNECTION)
            }

            // A result code of 2 calls showRequiredDevices on the view model.
            2 -> {
                actions.showRequiredDevices()
            }

        }
    }


    // Launched once for each intent the view model sets, not again on recomposition.
    uiState.foundConnectDeviceIntent?.run {
        LaunchedEffect(key1 = this) {
            // If launching throws, the stack trace is printed and the page keeps its current state
            // with no status change.
            try {
                connectionBtLauncher.launch(
                    IntentSenderRequest.Builder(this@run)
                        .build()
                )
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Set target params
     * */
    LaunchedEffect(key1 = bluetoothConfirmationStateUI.targetMAC == null) {
        // Keyed on whether targetMAC in the state is null, so it runs on first composition and
        // runs again whenever that comparison changes value.
        vm.setTargetData(
            targetMAC = targetMAC,
            targetRSSI = targetRSSI,
            isConnectionNeed = isConnectionNeed
        )
    }


    /**
     * Check bluetooth
     * */
    LaunchedEffect(
        key1 = bluetoothConfirmationStateUI.bluetoothAdapterStatus == null
    ) {
        // Keyed on the adapter status being null, so the check runs on first composition and again
        // whenever the status switches between null and set.
        actions.startEnableBluetooth()
    }

    // This block is only reached once the state holds a current RSSI. With no reading, neither
    // navigation nor connection is started from here.
    bluetoothConfirmationStateUI.currentRSSI?.run {
        // Passes when the current reading is at or above the target. For example, a target of -70
        // and a current reading of -65 passes. With the default Int.MIN_VALUE, any reading passes.
        // This runs once each time the condition becomes true.
        val isTargetReached = targetRSSI <= this.toInt()
        LaunchedEffect(key1 = isTargetReached) {
            if (isTargetReached) {
                if (isConnectionNeed) {
                    // Reaching the target either starts the connection step here or returns at
                    // once with leafUUID.
                    actions.startSDeviceConnection()
                } else {
                    navigatorResult.navigateBack(leafUUID)
                }
            }
        }
    }

    if (
        bluetoothConfirmationStateUI.bluetoothAdapterStatus == BluetoothAdapterStatus.DISABLE
    ) {
        // The enable request is launched once each time the status becomes DISABLE.
        LaunchedEffect(key1 = Unit) {
            Timber.tag("enableBtAdapterLauncher").e("launch enable btl")
            // The action string is the platform's Bluetooth adapter enable request, and its result
            // arrives in enableBtAdapterLauncher's callback.
            enableBtAdapterLauncher.launch(
                Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
            )
        }
    }


    BackHandler(enabled = false) {
        navigator.popBackStack()
    }

    // Renders the current state, and every recomposition from a new uiState refreshes the message.
    BluetoothConfirmation(
        stateUI = bluetoothConfirmationStateUI,
        actions = actions
    )
}

/**
 * Stateless view that draws a Bluetooth icon above one centred status message derived from
 * stateUI. Its only output besides drawing is the actions object it receives.
 */
@Composable
fun BluetoothConfirmation(
    modifier: Modifier = Modifier,
    stateUI: BluetoothConfirmationStateUI?,
    actions: BluetoothConfirmationActions
) {

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's modifier is reused for the column, the icon and the text, so anything
        // passed in applies to all three.
        Icon(
            modifier = modifier
                .padding(20.dp)
                .size(100.dp),
            imageVector = Icons.Outlined.Bluetooth,
            contentDescription = ""
        )

        // When the adapter is off or a step was cancelled, or both RSSI values are missing, the
        // text depends only on the adapter status. Otherwise the too-far message is shown.
        val status = when {
            stateUI?.bluetoothAdapterStatus.let { it != null && it != BluetoothAdapterStatus.ACTIVE } ||
                    stateUI?.targetRSSI == null && stateUI?.currentRSSI == null -> {
                // Worked cases: a null stateUI gives the preparing message. Status ACTIVE with
                // both RSSI values null gives the searching message. Status null with targetRSSI
                // set skips this branch entirely and shows the too-far text instead.
                when (stateUI?.bluetoothAdapterStatus) {
                    null -> "Идёт подготовка адаптера, пожалуйста, подождите"
                    BluetoothAdapterStatus.ACTIVE -> "Идёт поиск устройств, пожалуйста, подождите"
                    BluetoothAdapterStatus.DISABLE,
                    BluetoothAdapterStatus.CANCEL_ENABLE ->
                        "Включение адаптера было отменено, вернитесь назад\n" +
                                "и снова повторите процедуру включения"

                    BluetoothAdapterStatus.CANCEL_CONNECTION ->
                        "Подключение к устройству было отменено, вернитесь назад\n" +
                                "и снова повторите процедуру"
                }
            }

            else -> {
                // The device name is wrapped in quotes when known; otherwise it becomes an empty
                // string, so the sentence reads without a name.
                val deviceName = stateUI?.targetDeviceName.let {
                    if (it != null) {
                        "\"$it\""
                    } else {
                        ""
                    }
                }
                val targetRSSI = stateUI?.targetRSSI
                // A missing current reading is replaced by fallback text, so the message can still
                // be built when only the target is known.
                val currentRSSI = stateUI?.currentRSSI ?: "Сигнал не найден"
                "Устройство $deviceName находится слишком далеко, подойдите ближе.\n" +
                        "Требуемый уровень сигнала: $targetRSSI\n" +
                        "Текущий уровень сигнала: $currentRSSI"
            }
        }

        Text(
            modifier = modifier.padding(10.dp),
            text = status,
            textAlign = TextAlign.Center
        )
    }
}
