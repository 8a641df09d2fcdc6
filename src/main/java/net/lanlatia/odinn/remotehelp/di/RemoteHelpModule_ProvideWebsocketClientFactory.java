/*
 * Builds the OkHttpClient for the websocket by passing SharedPreferences from its provider to the
 * module's provideWebsocketClient, and throws if the module returns null. The preferences are
 * resolved when get() runs, so each call runs the module method again.
 */
package net.lanlatia.odinn.remotehelp.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RemoteHelpModule_ProvideWebsocketClientFactory implements Factory<OkHttpClient> {
  private final RemoteHelpModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RemoteHelpModule_ProvideWebsocketClientFactory(RemoteHelpModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideWebsocketClient(module, sharedPreferencesProvider.get());
  }

  public static RemoteHelpModule_ProvideWebsocketClientFactory create(RemoteHelpModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RemoteHelpModule_ProvideWebsocketClientFactory(module, sharedPreferencesProvider);
  }

  public static OkHttpClient provideWebsocketClient(RemoteHelpModule instance,
      SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides throws NullPointerException on a null return, so null never reaches
    // anyone who depends on this client.
    return Preconditions.checkNotNullFromProvides(instance.provideWebsocketClient(sharedPreferences));
  }
}
