/*
 * Opens the Bluetooth confirmation page for the leaf, MAC address, signal strength and connection
 * flag carried in the parameter, but only when a target MAC is present.
 */
package net.lanlatia.odinn.commands.presentation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.lanlatia.odinn.bluetooth_confirmation.domain.BluetoothConfirmationParam
import net.lanlatia.odinn.destinations.BluetoothConfirmationPageDestination
import timber.log.Timber

internal class BluetoothConfirmationAction(
    private val navigator: DestinationsNavigator,
) : (BluetoothConfirmationParam) -> Unit {
    override fun invoke(btlConfParam: BluetoothConfirmationParam) {
        // With an empty MAC there is no device to confirm, so the action does not navigate; it
        // logs an error under the CommandPage tag and does nothing else.
        if (btlConfParam.targetMAC.isNotEmpty()) {
            navigator.navigate(
                BluetoothConfirmationPageDestination(
                    btlConfParam.leafUUID,
                    btlConfParam.targetMAC,
                    btlConfParam.targetRSSI,
                    btlConfParam.isConnectionNeed
                )
            )
        } else Timber.tag("CommandPage")
            .e("onDeviceConfirmation macAddress empty")
    }
}
