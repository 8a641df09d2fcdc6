/*
 * Registers NotificationListViewModel with Hilt. BindsModule puts the view model into a ViewModel
 * map keyed by its fully qualified class name, and KeyModule adds the same name to a string set,
 * so both string literals must stay identical.
 */
package net.lanlatia.odinn.notifications.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotificationListViewModel_HiltModules {
  /**
   * The private constructor keeps this holder of nested modules from being instantiated.
   */
  private NotificationListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.notifications.presentation.NotificationListViewModel")
    public abstract ViewModel binds(NotificationListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.notifications.presentation.NotificationListViewModel";
    }
  }
}
