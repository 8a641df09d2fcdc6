/*
 * Builds an AudioManagerService from a Context and SharedPreferences, each read from its provider
 * when get runs.
 */
package net.lanlatia.odinn.common.services;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioManagerService_Factory implements Factory<AudioManagerService> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPrefsProvider;

  public AudioManagerService_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPrefsProvider) {
    this.contextProvider = contextProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public AudioManagerService get() {
    // No instance is cached here, so each get call yields a fresh AudioManagerService built from
    // whatever the two providers return at that moment.
    return newInstance(contextProvider.get(), sharedPrefsProvider.get());
  }

  public static AudioManagerService_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPrefsProvider) {
    return new AudioManagerService_Factory(contextProvider, sharedPrefsProvider);
  }

  /**
   * Calls the constructor directly with no null checks, so null inputs reach AudioManagerService
   * unchanged.
   */
  public static AudioManagerService newInstance(Context context,
      SharedPreferences sharedPrefs) {
    return new AudioManagerService(context, sharedPrefs);
  }
}
