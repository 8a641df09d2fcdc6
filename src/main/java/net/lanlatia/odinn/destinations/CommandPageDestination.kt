package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import java.util.UUID
import net.lanlatia.odinn.commands.presentation.CommandPage

object CommandPageDestination : DirectionDestination {
    override val baseRoute = "command_page"

    override val route = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val destinationsNavigator = this.destinationsNavigator
        // Each recipient is keyed by the sending destination and typed by its result: the scanner
        // sends a String, the NFC and Bluetooth confirmations send a UUID (null for a single confirmation), and the comment page
        // sends a Boolean. Each type must match what its sender returns.
        val barcodeResultRecipient = resultRecipient<BarcodeScannerPageDestination, String>()
        val nfcResultRecipient = resultRecipient<NfcConfirmationPageDestination, UUID?>()
        val bluetoothResultRecipient = resultRecipient<BluetoothConfirmationPageDestination, UUID?>()
        val commentResultRecipient = resultRecipient<CommentPageDestination, Boolean>()

        CommandPage(
            destinationsNavigator,
            barcodeResultRecipient,
            nfcResultRecipient,
            bluetoothResultRecipient,
            commentResultRecipient
        )
    }
}
