/*
 * Builds the client named twins from three dependencies: host selection, headers and logging,
 * without the auth and API version interceptors the secured client adds. Each get() calls the
 * module, which creates a new client; the single instance the module declares has to be kept
 * outside this class.
 */
package net.lanlatia.odinn.common.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.common.data.HeadersInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkingModule_ProvideTwinsHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkingModule module;

  private final Provider<HeadersInterceptor> headersInterceptorProvider;

  /**
   * Passed to the module only to build this client's own HostSelectionInterceptor.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public NetworkingModule_ProvideTwinsHttpClientFactory(NetworkingModule module,
      Provider<HeadersInterceptor> headersInterceptorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.headersInterceptorProvider = headersInterceptorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The logging interceptor is the same object the secured client gets only if its binding is
    // cached; this call just takes whatever the provider returns.
    return provideTwinsHttpClient(module, headersInterceptorProvider.get(), sharedPreferencesProvider.get(), loggingInterceptorProvider.get());
  }

  public static NetworkingModule_ProvideTwinsHttpClientFactory create(NetworkingModule module,
      Provider<HeadersInterceptor> headersInterceptorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetworkingModule_ProvideTwinsHttpClientFactory(module, headersInterceptorProvider, sharedPreferencesProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideTwinsHttpClient(NetworkingModule instance,
      HeadersInterceptor headersInterceptor, SharedPreferences sharedPreferences,
      HttpLoggingInterceptor loggingInterceptor) {
    // A null client from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideTwinsHttpClient(headersInterceptor, sharedPreferences, loggingInterceptor));
  }
}
