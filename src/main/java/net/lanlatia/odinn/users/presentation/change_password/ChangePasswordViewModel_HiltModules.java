/*
 * Registers ChangePasswordViewModel in two Dagger multibindings. BindsModule puts the injected
 * instance into a map of ViewModel, keyed by the class's fully qualified name. KeyModule adds that
 * same name to a set of strings. The two literals must stay identical, or the set entry and the
 * map key fall out of step.
 */
package net.lanlatia.odinn.users.presentation.change_password;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangePasswordViewModel_HiltModules {
  private ChangePasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.users.presentation.change_password.ChangePasswordViewModel")
    public abstract ViewModel binds(ChangePasswordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.users.presentation.change_password.ChangePasswordViewModel";
    }
  }
}
