/*
 * Puts UserListViewModel into a ViewModel map under its fully qualified class name through
 * BindsModule, and adds that exact name to a string set through KeyModule. The two literals must
 * stay equal, so that the set entry and the map key refer to the same class.
 */
package net.lanlatia.odinn.users.presentation.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserListViewModel_HiltModules {
  private UserListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.users.presentation.list.UserListViewModel")
    public abstract ViewModel binds(UserListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.users.presentation.list.UserListViewModel";
    }
  }
}
