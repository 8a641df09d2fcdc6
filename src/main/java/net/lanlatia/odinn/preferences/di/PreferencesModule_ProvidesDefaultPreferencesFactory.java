/*
 * Supplies SharedPreferences to Dagger by resolving a Context from its provider and passing it to
 * PreferencesModule.providesDefaultPreferences. get() delegates to the static
 * providesDefaultPreferences, so both paths make the same module call, and the Context is fetched
 * anew on every get().
 */
package net.lanlatia.odinn.preferences.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvidesDefaultPreferencesFactory implements Factory<SharedPreferences> {
  private final PreferencesModule module;

  private final Provider<Context> contextProvider;

  public PreferencesModule_ProvidesDefaultPreferencesFactory(PreferencesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providesDefaultPreferences(module, contextProvider.get());
  }

  public static PreferencesModule_ProvidesDefaultPreferencesFactory create(
      PreferencesModule module, Provider<Context> contextProvider) {
    return new PreferencesModule_ProvidesDefaultPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences providesDefaultPreferences(PreferencesModule instance,
      Context context) {
    // A null result from the module method fails here with a NullPointerException instead of being
    // handed to any consumer.
    return Preconditions.checkNotNullFromProvides(instance.providesDefaultPreferences(context));
  }
}
