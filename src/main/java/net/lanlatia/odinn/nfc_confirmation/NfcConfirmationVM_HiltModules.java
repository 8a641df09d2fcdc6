/*
 * Registers NfcConfirmationVM for view model lookup. BindsModule puts the instance into a
 * ViewModel map keyed by its fully qualified class name, and KeyModule adds the same string to a
 * set of keys.
 */
package net.lanlatia.odinn.nfc_confirmation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NfcConfirmationVM_HiltModules {
  private NfcConfirmationVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.nfc_confirmation.NfcConfirmationVM")
    public abstract ViewModel binds(NfcConfirmationVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds character for character, or the set would hold a key
      // that names no map entry.
      return "net.lanlatia.odinn.nfc_confirmation.NfcConfirmationVM";
    }
  }
}
