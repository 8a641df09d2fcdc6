/*
 * Binds the base store to this feature's state, reducer and middleware, listing LoggingMiddleware
 * first and the NFC middleware second.
 */
package net.lanlatia.odinn.nfc_confirmation.mvi

import net.lanlatia.odinn.base.mvi.BaseStore
import net.lanlatia.odinn.base.mvi.LoggingMiddleware

class NfcConfirmationStore (
	private val initialState: NfcConfirmationState,
	private val reducer: NfcConfirmationReducer,
	private val middleware: NfcConfirmationMiddleware,
) : BaseStore<NfcConfirmationState, NfcConfirmationAction>(
	initialState = initialState,
	reducer = reducer,
	middlewareList = listOf(LoggingMiddleware(), middleware),
)
