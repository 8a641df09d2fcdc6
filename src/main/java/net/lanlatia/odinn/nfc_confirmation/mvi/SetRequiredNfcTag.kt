/*
 * An NfcConfirmationAction carrying the NFC tag string that is required.
 */
package net.lanlatia.odinn.nfc_confirmation.mvi

data class SetRequiredNfcTag(
    val requiredNfcTag: String
) : NfcConfirmationAction
