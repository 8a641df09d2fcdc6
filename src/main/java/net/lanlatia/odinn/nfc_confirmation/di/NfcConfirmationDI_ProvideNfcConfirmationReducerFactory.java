/*
 * Supplies an NfcConfirmationReducer from the NfcConfirmationDI module's
 * provideNfcConfirmationReducer. That method takes no arguments, so the factory needs only the
 * module instance. Each get call runs the module method again, and a null result is rejected by
 * checkNotNullFromProvides.
 */
package net.lanlatia.odinn.nfc_confirmation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationReducer;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NfcConfirmationDI_ProvideNfcConfirmationReducerFactory implements Factory<NfcConfirmationReducer> {
  private final NfcConfirmationDI module;

  public NfcConfirmationDI_ProvideNfcConfirmationReducerFactory(NfcConfirmationDI module) {
    this.module = module;
  }

  @Override
  public NfcConfirmationReducer get() {
    return provideNfcConfirmationReducer(module);
  }

  public static NfcConfirmationDI_ProvideNfcConfirmationReducerFactory create(
      NfcConfirmationDI module) {
    return new NfcConfirmationDI_ProvideNfcConfirmationReducerFactory(module);
  }

  // The static form lets a caller that already holds the module build a reducer without creating a
  // factory object.
  public static NfcConfirmationReducer provideNfcConfirmationReducer(NfcConfirmationDI instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNfcConfirmationReducer());
  }
}
