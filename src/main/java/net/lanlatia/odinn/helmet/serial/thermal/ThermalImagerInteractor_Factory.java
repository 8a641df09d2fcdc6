/*
 * Dagger factory for ThermalImagerInteractor, whose only dependency is a CoroutineScope: get pulls
 * the scope from the stored provider and builds a new interactor through newInstance, and create
 * wraps a provider into a factory.
 */
package net.lanlatia.odinn.helmet.serial.thermal;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ThermalImagerInteractor_Factory implements Factory<ThermalImagerInteractor> {
  private final Provider<CoroutineScope> appScopeProvider;

  public ThermalImagerInteractor_Factory(Provider<CoroutineScope> appScopeProvider) {
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public ThermalImagerInteractor get() {
    return newInstance(appScopeProvider.get());
  }

  public static ThermalImagerInteractor_Factory create(Provider<CoroutineScope> appScopeProvider) {
    return new ThermalImagerInteractor_Factory(appScopeProvider);
  }

  public static ThermalImagerInteractor newInstance(CoroutineScope appScope) {
    return new ThermalImagerInteractor(appScope);
  }
}
