/*
 * An NfcConfirmationAction carrying a nullable flag for whether NFC is enabled.
 */
package net.lanlatia.odinn.nfc_confirmation.mvi

data class SetNfcEnableState(
    val isNfcEnabled: Boolean?
) : NfcConfirmationAction
