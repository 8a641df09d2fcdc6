/*
 * Supplies the view model's key string to Dagger through one shared factory instance kept in a
 * holder class. Both get() and provide() delegate to KeyModule.provide(), adding a null check.
 */
package net.lanlatia.odinn.notifications.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NotificationListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NotificationListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is only initialized on the first create() call, so class loading rules build
   * the single instance lazily and only once.
   */
  private static final class InstanceHolder {
    private static final NotificationListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
