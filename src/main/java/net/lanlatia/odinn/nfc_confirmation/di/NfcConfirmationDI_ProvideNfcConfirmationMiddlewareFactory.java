/*
 * Supplies an NfcConfirmationMiddleware by resolving an NfcAdapterFactory from its provider and
 * handing it to the NfcConfirmationDI module's provideNfcConfirmationMiddleware. The provider is
 * resolved inside get, not in the constructor, so create can wire factories together before any
 * object exists. A null returned by the module is rejected by checkNotNullFromProvides.
 */
package net.lanlatia.odinn.nfc_confirmation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationMiddleware;
import net.lanlatia.odinn.nfc_confirmation.utils.NfcAdapterFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NfcConfirmationDI_ProvideNfcConfirmationMiddlewareFactory implements Factory<NfcConfirmationMiddleware> {
  private final NfcConfirmationDI module;

  // Resolved on each get call; whether the same NfcAdapterFactory comes back each time depends on
  // that provider's scoping.
  private final Provider<NfcAdapterFactory> nfcAdapterFactoryProvider;

  public NfcConfirmationDI_ProvideNfcConfirmationMiddlewareFactory(NfcConfirmationDI module,
      Provider<NfcAdapterFactory> nfcAdapterFactoryProvider) {
    this.module = module;
    this.nfcAdapterFactoryProvider = nfcAdapterFactoryProvider;
  }

  @Override
  public NfcConfirmationMiddleware get() {
    return provideNfcConfirmationMiddleware(module, nfcAdapterFactoryProvider.get());
  }

  public static NfcConfirmationDI_ProvideNfcConfirmationMiddlewareFactory create(
      NfcConfirmationDI module, Provider<NfcAdapterFactory> nfcAdapterFactoryProvider) {
    return new NfcConfirmationDI_ProvideNfcConfirmationMiddlewareFactory(module, nfcAdapterFactoryProvider);
  }

  public static NfcConfirmationMiddleware provideNfcConfirmationMiddleware(
      NfcConfirmationDI instance, NfcAdapterFactory nfcAdapterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideNfcConfirmationMiddleware(nfcAdapterFactory));
  }
}
