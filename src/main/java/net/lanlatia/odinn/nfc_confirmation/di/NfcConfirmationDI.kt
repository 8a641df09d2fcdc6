/*
 * Wires the NFC confirmation feature for Hilt. The adapter factory gets the application context,
 * the middleware gets that factory, and the store is built from a default state plus the reducer
 * and middleware. None of these providers is scoped, so each injection builds new instances.
 */
package net.lanlatia.odinn.nfc_confirmation.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationMiddleware
import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationReducer
import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationState
import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationStore
import net.lanlatia.odinn.nfc_confirmation.utils.NfcAdapterFactory

@Module
class NfcConfirmationDI {
	@Provides
	fun provideNfcAdapterFactory(@ApplicationContext ctx: Context) = NfcAdapterFactory(ctx)

	@Provides
	fun provideNfcConfirmationReducer() = NfcConfirmationReducer()

	@Provides
	fun provideNfcConfirmationMiddleware(nfcAdapterFactory: NfcAdapterFactory) =
		NfcConfirmationMiddleware(nfcAdapterFactory)

	@Provides
	fun provideNfcConfirmationStore(
		reducer: NfcConfirmationReducer,
		middleware: NfcConfirmationMiddleware,
	) = NfcConfirmationStore(NfcConfirmationState(), reducer, middleware)
}
