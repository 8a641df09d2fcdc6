/*
 * Dagger factory for CommunicationService: get takes a CoroutineScope and a Context from the
 * stored providers and builds a new service through newInstance, while create only pairs the two
 * providers into a factory.
 */
package net.lanlatia.odinn.helmet.serial;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CommunicationService_Factory implements Factory<CommunicationService> {
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<Context> contextProvider;

  public CommunicationService_Factory(Provider<CoroutineScope> appScopeProvider,
      Provider<Context> contextProvider) {
    this.appScopeProvider = appScopeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommunicationService get() {
    // Scope is fetched before context, matching the constructor's parameter order; each call
    // constructs a separate CommunicationService.
    return newInstance(appScopeProvider.get(), contextProvider.get());
  }

  public static CommunicationService_Factory create(Provider<CoroutineScope> appScopeProvider,
      Provider<Context> contextProvider) {
    return new CommunicationService_Factory(appScopeProvider, contextProvider);
  }

  public static CommunicationService newInstance(CoroutineScope appScope, Context context) {
    return new CommunicationService(appScope, context);
  }
}
