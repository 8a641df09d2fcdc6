/*
 * Supplies an NfcAdapterFactory by calling the NfcConfirmationDI module's provideNfcAdapterFactory
 * with a Context taken from the provider. get resolves the Context and calls the module again each
 * time, and checkNotNullFromProvides throws if the module returns null.
 */
package net.lanlatia.odinn.nfc_confirmation.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.nfc_confirmation.utils.NfcAdapterFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NfcConfirmationDI_ProvideNfcAdapterFactoryFactory implements Factory<NfcAdapterFactory> {
  // Module instance whose provider method does the actual construction; it is kept so that get can
  // pass it to the static helper.
  private final NfcConfirmationDI module;

  private final Provider<Context> ctxProvider;

  public NfcConfirmationDI_ProvideNfcAdapterFactoryFactory(NfcConfirmationDI module,
      Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public NfcAdapterFactory get() {
    return provideNfcAdapterFactory(module, ctxProvider.get());
  }

  public static NfcConfirmationDI_ProvideNfcAdapterFactoryFactory create(
      NfcConfirmationDI module, Provider<Context> ctxProvider) {
    return new NfcConfirmationDI_ProvideNfcAdapterFactoryFactory(module, ctxProvider);
  }

  public static NfcAdapterFactory provideNfcAdapterFactory(NfcConfirmationDI instance,
      Context ctx) {
    return Preconditions.checkNotNullFromProvides(instance.provideNfcAdapterFactory(ctx));
  }
}
