/*
 * Registers LoginViewModel through two Dagger modules. BindsModule adds the view model to a map of
 * ViewModel keyed by the class's full name, and KeyModule adds that same name to a set of strings.
 * The two literals must stay identical for the set entry to match the map key.
 */
package net.lanlatia.odinn.login.presentation.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  /**
   * Private constructor; the class only groups the two nested modules and is never instantiated.
   */
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.login.presentation.viewmodels.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.login.presentation.viewmodels.LoginViewModel";
    }
  }
}
