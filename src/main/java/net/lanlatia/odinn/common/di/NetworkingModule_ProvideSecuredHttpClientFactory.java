/*
 * Builds the secured OkHttpClient: get() resolves all five dependencies from their providers and
 * hands them to the module, which adds host selection, API version, auth, headers and logging
 * interceptors in that order. Nothing is cached here; each get() yields a new client from the
 * module's builder, so any sharing depends on how this factory is wrapped. The static method lets
 * callers pass ready instances instead of providers.
 */
package net.lanlatia.odinn.common.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.common.data.ApiVersionInterceptor;
import net.lanlatia.odinn.common.data.AuthInterceptor;
import net.lanlatia.odinn.common.data.HeadersInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkingModule_ProvideSecuredHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkingModule module;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<HeadersInterceptor> headersInterceptorProvider;

  private final Provider<ApiVersionInterceptor> apiVersionInterceptorProvider;

  /**
   * Used only to build the host selection interceptor, which the module adds first, so every later
   * interceptor sees the request after its host is set.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Logging is added last among the application interceptors, so it records the request after auth
   * and headers have been applied.
   */
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public NetworkingModule_ProvideSecuredHttpClientFactory(NetworkingModule module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HeadersInterceptor> headersInterceptorProvider,
      Provider<ApiVersionInterceptor> apiVersionInterceptorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
    this.headersInterceptorProvider = headersInterceptorProvider;
    this.apiVersionInterceptorProvider = apiVersionInterceptorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every provider is queried on each call, so unscoped dependencies such as HeadersInterceptor
    // may be new instances for each client.
    return provideSecuredHttpClient(module, authInterceptorProvider.get(), headersInterceptorProvider.get(), apiVersionInterceptorProvider.get(), sharedPreferencesProvider.get(), loggingInterceptorProvider.get());
  }

  public static NetworkingModule_ProvideSecuredHttpClientFactory create(NetworkingModule module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HeadersInterceptor> headersInterceptorProvider,
      Provider<ApiVersionInterceptor> apiVersionInterceptorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetworkingModule_ProvideSecuredHttpClientFactory(module, authInterceptorProvider, headersInterceptorProvider, apiVersionInterceptorProvider, sharedPreferencesProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideSecuredHttpClient(NetworkingModule instance,
      AuthInterceptor authInterceptor, HeadersInterceptor headersInterceptor,
      ApiVersionInterceptor apiVersionInterceptor, SharedPreferences sharedPreferences,
      HttpLoggingInterceptor loggingInterceptor) {
    // A null client from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSecuredHttpClient(authInterceptor, headersInterceptor, apiVersionInterceptor, sharedPreferences, loggingInterceptor));
  }
}
