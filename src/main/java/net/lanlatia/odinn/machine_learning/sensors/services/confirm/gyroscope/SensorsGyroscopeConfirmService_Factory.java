/*
 * Builds a SensorsGyroscopeConfirmService for Dagger from a MachineLearningRepository provider and
 * a Context provider. get resolves the repository first and the context second, then calls
 * newInstance, which passes them to the service's constructor in that order. create returns a new
 * factory around the given providers, and newInstance serves callers that already hold both
 * values.
 */
package net.lanlatia.odinn.machine_learning.sensors.services.confirm.gyroscope;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.machine_learning.common.domain.repository.MachineLearningRepository;

public final class SensorsGyroscopeConfirmService_Factory implements Factory<SensorsGyroscopeConfirmService> {
  private final Provider<MachineLearningRepository> mlRepositoryProvider;

  private final Provider<Context> appContextProvider;

  public SensorsGyroscopeConfirmService_Factory(
      Provider<MachineLearningRepository> mlRepositoryProvider,
      Provider<Context> appContextProvider) {
    this.mlRepositoryProvider = mlRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SensorsGyroscopeConfirmService get() {
    // Both providers are queried on every call and nothing is cached here, so repeated calls to
    // get build separate service instances.
    return newInstance(mlRepositoryProvider.get(), appContextProvider.get());
  }

  public static SensorsGyroscopeConfirmService_Factory create(
      Provider<MachineLearningRepository> mlRepositoryProvider,
      Provider<Context> appContextProvider) {
    return new SensorsGyroscopeConfirmService_Factory(mlRepositoryProvider, appContextProvider);
  }

  public static SensorsGyroscopeConfirmService newInstance(MachineLearningRepository mlRepository,
      Context appContext) {
    return new SensorsGyroscopeConfirmService(mlRepository, appContext);
  }
}
