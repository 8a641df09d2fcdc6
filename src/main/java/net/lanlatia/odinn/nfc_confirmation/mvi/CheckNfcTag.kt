/*
 * Carries a scanned tag's hex text to compare with the required tag.
 */
package net.lanlatia.odinn.nfc_confirmation.mvi

data class CheckNfcTag(val hexTag: String) : NfcConfirmationAction
