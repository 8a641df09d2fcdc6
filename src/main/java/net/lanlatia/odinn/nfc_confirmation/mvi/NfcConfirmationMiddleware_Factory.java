/*
 * Builds an NfcConfirmationMiddleware directly through its constructor, passing an
 * NfcAdapterFactory taken from the provider on each get call. Unlike the NfcConfirmationDI
 * middleware factory, no module method runs and no null check is applied, because a constructor
 * call cannot yield null.
 */
package net.lanlatia.odinn.nfc_confirmation.mvi;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.nfc_confirmation.utils.NfcAdapterFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NfcConfirmationMiddleware_Factory implements Factory<NfcConfirmationMiddleware> {
  private final Provider<NfcAdapterFactory> nfcAdapterFactoryProvider;

  public NfcConfirmationMiddleware_Factory(
      Provider<NfcAdapterFactory> nfcAdapterFactoryProvider) {
    this.nfcAdapterFactoryProvider = nfcAdapterFactoryProvider;
  }

  @Override
  public NfcConfirmationMiddleware get() {
    return newInstance(nfcAdapterFactoryProvider.get());
  }

  public static NfcConfirmationMiddleware_Factory create(
      Provider<NfcAdapterFactory> nfcAdapterFactoryProvider) {
    return new NfcConfirmationMiddleware_Factory(nfcAdapterFactoryProvider);
  }

  // Static path for callers that already have an adapter factory in hand.
  public static NfcConfirmationMiddleware newInstance(NfcAdapterFactory nfcAdapterFactory) {
    return new NfcConfirmationMiddleware(nfcAdapterFactory);
  }
}
