/*
 * Exposes the NfcConfirmationVM key string from KeyModule as a Factory. The factory holds no
 * state, so create always returns one shared instance, and both get and the static provide pass
 * the module's value through the same null check.
 */
package net.lanlatia.odinn.nfc_confirmation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NfcConfirmationVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NfcConfirmationVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NfcConfirmationVM_HiltModules.KeyModule.provide());
  }

  // The nested holder is initialised only when INSTANCE is first read, so the shared factory is
  // created lazily and once, by class loading.
  private static final class InstanceHolder {
    private static final NfcConfirmationVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new NfcConfirmationVM_HiltModules_KeyModule_ProvideFactory();
  }
}
