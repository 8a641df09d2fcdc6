/*
 * Supplies the unqualified Retrofit by giving the module a client, the preferences and Moshi; the
 * module reads the server address once to fix the base URL, falling back to the placeholder host
 * when the stored value is blank or unparsable.
 */
package net.lanlatia.odinn.common.di;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideSecuredRetrofitFactory implements Factory<Retrofit> {
  private final NetworkingModule module;

  /**
   * Unqualified, so it resolves to the secured client rather than the one named twins.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkingModule_ProvideSecuredRetrofitFactory(NetworkingModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The preference is read now; a later change to the address leaves this Retrofit's base URL as
    // it was, and only the host selection interceptor follows it.
    return provideSecuredRetrofit(module, clientProvider.get(), sharedPreferencesProvider.get(), moshiProvider.get());
  }

  public static NetworkingModule_ProvideSecuredRetrofitFactory create(NetworkingModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Moshi> moshiProvider) {
    return new NetworkingModule_ProvideSecuredRetrofitFactory(module, clientProvider, sharedPreferencesProvider, moshiProvider);
  }

  public static Retrofit provideSecuredRetrofit(NetworkingModule instance, OkHttpClient client,
      SharedPreferences sharedPreferences, Moshi moshi) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSecuredRetrofit(client, sharedPreferences, moshi));
  }
}
