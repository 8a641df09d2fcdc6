/*
 * Action asking the middleware to read again whether NFC is switched on.
 */
package net.lanlatia.odinn.nfc_confirmation.mvi

object CheckNfcEnableState : NfcConfirmationAction
