/*
 * An NfcConfirmationAction carrying NFC availability plus a nullable NFC-enabled flag.
 */
package net.lanlatia.odinn.nfc_confirmation.mvi

data class SetNfcState(
    val isNfcAvailable: Boolean,
    val isNfcEnabled: Boolean?
) : NfcConfirmationAction
