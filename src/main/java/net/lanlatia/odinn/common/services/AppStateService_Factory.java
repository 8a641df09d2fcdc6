/*
 * Builds an AppStateService from a Context and a CoroutineScope, each taken from its provider on
 * every get call.
 */
package net.lanlatia.odinn.common.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AppStateService_Factory implements Factory<AppStateService> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  public AppStateService_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.contextProvider = contextProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public AppStateService get() {
    // This class keeps no instance, so every get call constructs a new AppStateService.
    return newInstance(contextProvider.get(), appScopeProvider.get());
  }

  public static AppStateService_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new AppStateService_Factory(contextProvider, appScopeProvider);
  }

  /**
   * Static entry that skips the providers, for callers that already hold both arguments; the
   * argument order is context, then scope.
   */
  public static AppStateService newInstance(Context context, CoroutineScope appScope) {
    return new AppStateService(context, appScope);
  }
}
