/*
 * Screen state in which null NFC fields mean not yet checked; isNfcEnabled also stays null without
 * NFC hardware.
 */
package net.lanlatia.odinn.nfc_confirmation.mvi

import net.lanlatia.odinn.base.mvi.State

data class NfcConfirmationState(
	val isLoad: Boolean = true,
	val message: String? = null,

	val isNfcAvailable: Boolean? = null,
	val isNfcEnabled: Boolean? = null,

	val requiredNfcTag: String? = null,
	val isNfcConfirmed: Boolean? = null,
) : State
