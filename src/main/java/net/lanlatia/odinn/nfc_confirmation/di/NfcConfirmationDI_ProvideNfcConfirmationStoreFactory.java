/*
 * Supplies an NfcConfirmationStore by combining a reducer and a middleware. get resolves both
 * providers and passes them to the NfcConfirmationDI module's provideNfcConfirmationStore.
 * NfcConfirmationVM_Factory takes a provider of this store type. A null result from the module
 * makes checkNotNullFromProvides throw.
 */
package net.lanlatia.odinn.nfc_confirmation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationMiddleware;
import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationReducer;
import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NfcConfirmationDI_ProvideNfcConfirmationStoreFactory implements Factory<NfcConfirmationStore> {
  private final NfcConfirmationDI module;

  private final Provider<NfcConfirmationReducer> reducerProvider;

  private final Provider<NfcConfirmationMiddleware> middlewareProvider;

  public NfcConfirmationDI_ProvideNfcConfirmationStoreFactory(NfcConfirmationDI module,
      Provider<NfcConfirmationReducer> reducerProvider,
      Provider<NfcConfirmationMiddleware> middlewareProvider) {
    this.module = module;
    this.reducerProvider = reducerProvider;
    this.middlewareProvider = middlewareProvider;
  }

  @Override
  public NfcConfirmationStore get() {
    // Java evaluates arguments left to right, so the reducer provider is asked before the
    // middleware provider. Each call gets fresh values from both unless those providers are
    // scoped.
    return provideNfcConfirmationStore(module, reducerProvider.get(), middlewareProvider.get());
  }

  public static NfcConfirmationDI_ProvideNfcConfirmationStoreFactory create(
      NfcConfirmationDI module, Provider<NfcConfirmationReducer> reducerProvider,
      Provider<NfcConfirmationMiddleware> middlewareProvider) {
    return new NfcConfirmationDI_ProvideNfcConfirmationStoreFactory(module, reducerProvider, middlewareProvider);
  }

  public static NfcConfirmationStore provideNfcConfirmationStore(NfcConfirmationDI instance,
      NfcConfirmationReducer reducer, NfcConfirmationMiddleware middleware) {
    return Preconditions.checkNotNullFromProvides(instance.provideNfcConfirmationStore(reducer, middleware));
  }
}
