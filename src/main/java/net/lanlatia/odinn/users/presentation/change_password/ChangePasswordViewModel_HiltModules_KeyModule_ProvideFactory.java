/*
 * Hands dagger the String that ChangePasswordViewModel_HiltModules.KeyModule.provide() returns.
 * get delegates to the static provide, and create returns one stateless shared instance.
 */
package net.lanlatia.odinn.users.presentation.change_password;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if the module returns null, so a caller never receives null
   * from here.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChangePasswordViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
