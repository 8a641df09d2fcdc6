/*
 * Action for leaving the screen; the reducer then resets to the default state.
 */
package net.lanlatia.odinn.nfc_confirmation.mvi

object OnGoOutAction : NfcConfirmationAction
