/*
 * Bundles three no-argument callbacks for the NFC confirmation page's retry and exit actions.
 */
package net.lanlatia.odinn.nfc_confirmation.ui

data class NfcConfirmationPageActions(
    val onRepeatNfcCheck: () -> Unit,
    val onGoOutAction: () -> Unit,
    val onRepeatTagCheck: () -> Unit
)
