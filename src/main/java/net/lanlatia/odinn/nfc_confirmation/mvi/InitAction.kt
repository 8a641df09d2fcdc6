/*
 * Starts NFC setup, handing the context and callback to enableNfcReading.
 */
package net.lanlatia.odinn.nfc_confirmation.mvi

import android.content.Context
import android.nfc.NfcAdapter

data class InitAction(val activity: Context, val readerCallback: NfcAdapter.ReaderCallback) :
	NfcConfirmationAction
