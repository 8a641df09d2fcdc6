/*
 * Runs the NFC side effects for the confirmation store and reports results by dispatching further
 * actions instead of changing state itself. InitAction checks hardware and the switch and may
 * start reading, CheckNfcEnableState checks the switch again, and CheckNfcTag compares a scanned
 * tag with the required one.
 */
package net.lanlatia.odinn.nfc_confirmation.mvi

import javax.inject.Inject
import net.lanlatia.odinn.base.mvi.Middleware
import net.lanlatia.odinn.base.mvi.Store
import net.lanlatia.odinn.nfc_confirmation.utils.NfcAdapterFactory

class NfcConfirmationMiddleware @Inject constructor(
	private val nfcAdapterFactory: NfcAdapterFactory,
) : Middleware<NfcConfirmationState, NfcConfirmationAction> {
	companion object {
		private val TAG = NfcConfirmationMiddleware::class.simpleName
	}

	override suspend fun process(
		action: NfcConfirmationAction,
		currentState: NfcConfirmationState,
		store: Store<NfcConfirmationState, NfcConfirmationAction>,
	) {
		when (action) {
			is InitAction -> {
				val isNfcAvailable = nfcAdapterFactory.isNfcModuleAvailable()
				// The enabled flag is only queried when hardware exists, so without a module it
				// stays null, as in SetNfcState(false, null). Reading starts only when both checks
				// are true.
				val isNfcEnabled = isNfcAvailable.takeIf { isNfcAvailable }
					?.let {
						nfcAdapterFactory.isNfcEnabled().also {
							if (it) {
								nfcAdapterFactory.enableNfcReading(
									activityCtx = action.activity,
									readerCallback = action.readerCallback,
								)
							}
						}
					}

				store.dispatch(SetNfcState(isNfcAvailable = isNfcAvailable, isNfcEnabled = isNfcEnabled))
			}

			CheckNfcEnableState -> {
				val isNfcEnabled = nfcAdapterFactory.isNfcEnabled()
				store.dispatch(SetNfcEnableState(isNfcEnabled = isNfcEnabled))
			}

			is CheckNfcTag -> {
				// This is case-sensitive string equality, so a null required tag gives false and
				// "0a1b" does not match "0A1B".
				store.dispatch(SetNfcConfirmed(currentState.requiredNfcTag == action.hexTag))
			}

			else -> {

			}
		}
	}
}
