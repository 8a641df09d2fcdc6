/*
 * Opens the NFC confirmation page in one of two modes, chosen by whether a leaf and its required
 * tag are both known.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.runtime.State

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import java.util.UUID

import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.destinations.NfcConfirmationPageDestination

import timber.log.Timber

internal class CommandPageNfcConfirmationAction(
    private val navigator: DestinationsNavigator,
    private val cmdDelegate: State<CommandUI?>
) : (UUID?, String?) -> Unit {
    override fun invoke(leafUuid: UUID?, requiredNfcTag: String?) {
        // With both values, the page gets false, the leaf UUID and the tag. Otherwise it gets
        // true, the command id and the command's confirmation string, or an empty string when that
        // string is absent.
        if (leafUuid != null && requiredNfcTag != null) {
            navigator.navigate(
                NfcConfirmationPageDestination(
                    false,
                    leafUuid,
                    requiredNfcTag
                )
            )
        } else {
            // Logs the current command state before navigating; the next call needs a non-null
            // current command.
            Timber.tag("TAG").e("state before nfc: ${cmdDelegate.value.toString()}")
            navigator.navigate(
                NfcConfirmationPageDestination(
                    true,
                    cmdDelegate.value!!.id,
                    cmdDelegate.value?.confirmation?.stringValue ?: ""
                )
            )
        }
    }
}
