/*
 * Builds SensorsMergedConfirmService objects for the dependency graph from three providers: a
 * sensors repository, a machine learning repository and an application Context. The constructor
 * only stores the providers. Nothing is resolved until get runs, so each get call pulls values
 * from the providers and builds a new service. Whether those values are shared between calls
 * depends on how each provider is scoped.
 */
package net.lanlatia.odinn.machine_learning.sensors.services.confirm.merged;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.machine_learning.common.domain.repository.MachineLearningRepository;
import net.lanlatia.odinn.machine_learning.sensors.domain.repository.SensorsRepository;

public final class SensorsMergedConfirmService_Factory implements Factory<SensorsMergedConfirmService> {
  private final Provider<SensorsRepository> repositoryProvider;

  private final Provider<MachineLearningRepository> mlRepositoryProvider;

  private final Provider<Context> appContextProvider;

  public SensorsMergedConfirmService_Factory(Provider<SensorsRepository> repositoryProvider,
      Provider<MachineLearningRepository> mlRepositoryProvider,
      Provider<Context> appContextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mlRepositoryProvider = mlRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SensorsMergedConfirmService get() {
    // The providers are called in the constructor's argument order: sensors repository first, then
    // the machine learning repository, then the Context.
    return newInstance(repositoryProvider.get(), mlRepositoryProvider.get(), appContextProvider.get());
  }

  public static SensorsMergedConfirmService_Factory create(
      Provider<SensorsRepository> repositoryProvider,
      Provider<MachineLearningRepository> mlRepositoryProvider,
      Provider<Context> appContextProvider) {
    return new SensorsMergedConfirmService_Factory(repositoryProvider, mlRepositoryProvider, appContextProvider);
  }

  /**
   * This static path lets callers that already hold the resolved dependencies build the service
   * without creating a factory.
   */
  public static SensorsMergedConfirmService newInstance(SensorsRepository repository,
      MachineLearningRepository mlRepository, Context appContext) {
    return new SensorsMergedConfirmService(repository, mlRepository, appContext);
  }
}
