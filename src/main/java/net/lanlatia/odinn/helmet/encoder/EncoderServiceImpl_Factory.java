/*
 * Dagger factory for EncoderServiceImpl: get draws a SharedPreferences, a CoroutineScope and a
 * Context from its three providers and passes them, in that order, to the EncoderServiceImpl
 * constructor through newInstance. create only wraps the providers, and no provider is queried
 * until get runs.
 */
package net.lanlatia.odinn.helmet.encoder;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EncoderServiceImpl_Factory implements Factory<EncoderServiceImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<Context> contextProvider;

  public EncoderServiceImpl_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appScopeProvider = appScopeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EncoderServiceImpl get() {
    // Providers are queried in constructor-argument order on each call, so every call yields a new
    // EncoderServiceImpl built from whatever those providers return at that moment.
    return newInstance(preferencesProvider.get(), appScopeProvider.get(), contextProvider.get());
  }

  public static EncoderServiceImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<CoroutineScope> appScopeProvider,
      Provider<Context> contextProvider) {
    return new EncoderServiceImpl_Factory(preferencesProvider, appScopeProvider, contextProvider);
  }

  public static EncoderServiceImpl newInstance(SharedPreferences preferences,
      CoroutineScope appScope, Context context) {
    return new EncoderServiceImpl(preferences, appScope, context);
  }
}
