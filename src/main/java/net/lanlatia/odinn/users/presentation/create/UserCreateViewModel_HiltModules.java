/*
 * Adds UserCreateViewModel to a ViewModel map under its fully qualified class name through
 * BindsModule, and adds the same name to a string set through KeyModule. Both literals must match
 * exactly, so that the key recorded in the set refers to the map entry.
 */
package net.lanlatia.odinn.users.presentation.create;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserCreateViewModel_HiltModules {
  private UserCreateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.users.presentation.create.UserCreateViewModel")
    public abstract ViewModel binds(UserCreateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.users.presentation.create.UserCreateViewModel";
    }
  }
}
