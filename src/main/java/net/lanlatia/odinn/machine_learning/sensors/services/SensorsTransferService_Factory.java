/*
 * Builds a SensorsTransferService for Dagger from a SensorsRepository provider and a
 * CoroutineScope provider. get resolves both and passes them to newInstance. create wraps the
 * providers in a new factory, and newInstance builds the service directly from values.
 */
package net.lanlatia.odinn.machine_learning.sensors.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.machine_learning.sensors.domain.repository.SensorsRepository;

public final class SensorsTransferService_Factory implements Factory<SensorsTransferService> {
  private final Provider<SensorsRepository> repositoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public SensorsTransferService_Factory(Provider<SensorsRepository> repositoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.repositoryProvider = repositoryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SensorsTransferService get() {
    // The scope is passed through unchanged from whatever CoroutineScope binding the graph
    // supplies, and the repository is resolved before it.
    return newInstance(repositoryProvider.get(), scopeProvider.get());
  }

  public static SensorsTransferService_Factory create(
      Provider<SensorsRepository> repositoryProvider, Provider<CoroutineScope> scopeProvider) {
    return new SensorsTransferService_Factory(repositoryProvider, scopeProvider);
  }

  public static SensorsTransferService newInstance(SensorsRepository repository,
      CoroutineScope scope) {
    return new SensorsTransferService(repository, scope);
  }
}
