/*
 * Turns result actions into new state and returns command actions (InitAction, CheckNfcTag,
 * CheckNfcEnableState) unchanged, since the middleware handles those. The when has no else, so
 * every new action type needs a branch here.
 */
package net.lanlatia.odinn.nfc_confirmation.mvi

import net.lanlatia.odinn.base.mvi.Reducer

class NfcConfirmationReducer : Reducer<NfcConfirmationState, NfcConfirmationAction> {
	override fun reduce(
		currentState: NfcConfirmationState,
		action: NfcConfirmationAction,
	): NfcConfirmationState {
		return when (action) {
			is InitAction -> {
				currentState
			}
			is SetRequiredNfcTag -> {
				currentState.copy(requiredNfcTag = action.requiredNfcTag)
			}

			is SetNfcState -> {
				currentState.copy(
					isNfcAvailable = action.isNfcAvailable,
					isNfcEnabled = action.isNfcEnabled,
				)
			}

			is CheckNfcTag -> {
				currentState
			}

			is SetNfcConfirmed -> {
				currentState.copy(isNfcConfirmed = action.isNfcConfirmed)
			}

			CheckNfcEnableState -> {
				currentState
			}

			is SetNfcEnableState -> {
				currentState.copy(isNfcEnabled = action.isNfcEnabled)
			}

			// Leaving resets everything to defaults, including the required tag.
			OnGoOutAction -> NfcConfirmationState()
		}
	}
}
