/*
 * Result of a tag comparison, which the reducer stores in isNfcConfirmed.
 */
package net.lanlatia.odinn.nfc_confirmation.mvi

data class SetNfcConfirmed(val isNfcConfirmed: Boolean?) : NfcConfirmationAction
