/*
 * Produces a WSAction from an OkHttpClient and SharedPreferences by delegating to the module's
 * provideWebsocket and rejecting a null result. WSAction lives in this same package, which is why
 * it needs no import.
 */
package net.lanlatia.odinn.remotehelp.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RemoteHelpModule_ProvideWebsocketFactory implements Factory<WSAction> {
  private final RemoteHelpModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RemoteHelpModule_ProvideWebsocketFactory(RemoteHelpModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public WSAction get() {
    // Java evaluates arguments left to right, so the client is fetched before the preferences. If
    // building the client throws, the preferences provider is never called, and each call queries
    // both providers again.
    return provideWebsocket(module, clientProvider.get(), sharedPreferencesProvider.get());
  }

  public static RemoteHelpModule_ProvideWebsocketFactory create(RemoteHelpModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RemoteHelpModule_ProvideWebsocketFactory(module, clientProvider, sharedPreferencesProvider);
  }

  public static WSAction provideWebsocket(RemoteHelpModule instance, OkHttpClient client,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideWebsocket(client, sharedPreferences));
  }
}
