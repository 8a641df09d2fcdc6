/*
 * Creates a ServerPreferencesViewModel for Dagger from a single SharedPreferences provider; get()
 * resolves the provider and passes the value to newInstance, which calls the constructor.
 */
package net.lanlatia.odinn.preferences.presentation;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerPreferencesViewModel_Factory implements Factory<ServerPreferencesViewModel> {
  private final Provider<SharedPreferences> prefProvider;

  public ServerPreferencesViewModel_Factory(Provider<SharedPreferences> prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public ServerPreferencesViewModel get() {
    // The provider is resolved on each call, so every ViewModel built here gets whatever
    // SharedPreferences the binding returns at that moment.
    return newInstance(prefProvider.get());
  }

  public static ServerPreferencesViewModel_Factory create(
      Provider<SharedPreferences> prefProvider) {
    return new ServerPreferencesViewModel_Factory(prefProvider);
  }

  public static ServerPreferencesViewModel newInstance(SharedPreferences pref) {
    return new ServerPreferencesViewModel(pref);
  }
}
