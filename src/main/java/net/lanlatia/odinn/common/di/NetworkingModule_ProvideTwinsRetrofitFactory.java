/*
 * Builds the Retrofit instance named for twins by taking an OkHttpClient, SharedPreferences and
 * Moshi from their providers and handing them to NetworkingModule.provideTwinsRetrofit. get asks
 * all three providers each time it runs, so whether those objects are shared depends on how the
 * providers are bound.
 */
package net.lanlatia.odinn.common.di;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideTwinsRetrofitFactory implements Factory<Retrofit> {
  private final NetworkingModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Keeps the module and the three providers as given; none of the providers is called until get
   * runs.
   */
  public NetworkingModule_ProvideTwinsRetrofitFactory(NetworkingModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates these arguments left to right, so the providers are read in the order client,
    // preferences, Moshi.
    return provideTwinsRetrofit(module, clientProvider.get(), sharedPreferencesProvider.get(), moshiProvider.get());
  }

  public static NetworkingModule_ProvideTwinsRetrofitFactory create(NetworkingModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Moshi> moshiProvider) {
    return new NetworkingModule_ProvideTwinsRetrofitFactory(module, clientProvider, sharedPreferencesProvider, moshiProvider);
  }

  public static Retrofit provideTwinsRetrofit(NetworkingModule instance, OkHttpClient client,
      SharedPreferences sharedPreferences, Moshi moshi) {
    // If the module method returns null, an exception is thrown here instead of null reaching the
    // injection sites.
    return Preconditions.checkNotNullFromProvides(instance.provideTwinsRetrofit(client, sharedPreferences, moshi));
  }
}
