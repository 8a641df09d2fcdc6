/*
 * Wraps KeyModule's name string in a Dagger Factory<String>. The create method returns one shared
 * instance held in InstanceHolder. The provide method rejects a null result from KeyModule.provide
 * instead of passing it on.
 */
package net.lanlatia.odinn.users.presentation.create;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserCreateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UserCreateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(UserCreateViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * In this holder class idiom, INSTANCE is built the first time create touches the class, and JVM
   * class initialization makes that single construction thread-safe.
   */
  private static final class InstanceHolder {
    private static final UserCreateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserCreateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
