/*
 * Registers UserEditViewModel twice. BindsModule puts the injected instance into a ViewModel map
 * keyed by the class's fully qualified name, and KeyModule adds that identical name to a string
 * set. Renaming or moving the class means changing both literals together.
 */
package net.lanlatia.odinn.users.presentation.edit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserEditViewModel_HiltModules {
  private UserEditViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.users.presentation.edit.UserEditViewModel")
    public abstract ViewModel binds(UserEditViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.users.presentation.edit.UserEditViewModel";
    }
  }
}
