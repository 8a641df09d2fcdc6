/*
 * Builds an ObjectListViewModel from a ProcessRepository reached through a Dagger Provider. create
 * wraps the provider, and each get call reads it and hands the repository to newInstance, which
 * calls the constructor.
 */
package net.lanlatia.odinn.objects.presentation.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository;

public final class ObjectListViewModel_Factory implements Factory<ObjectListViewModel> {
  private final Provider<ProcessRepository> processRepositoryProvider;

  public ObjectListViewModel_Factory(Provider<ProcessRepository> processRepositoryProvider) {
    this.processRepositoryProvider = processRepositoryProvider;
  }

  @Override
  public ObjectListViewModel get() {
    // The provider is read on every call, so the repository is resolved only when a view model is
    // requested.
    return newInstance(processRepositoryProvider.get());
  }

  public static ObjectListViewModel_Factory create(
      Provider<ProcessRepository> processRepositoryProvider) {
    return new ObjectListViewModel_Factory(processRepositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository build the view model without a provider.
   */
  public static ObjectListViewModel newInstance(ProcessRepository processRepository) {
    return new ObjectListViewModel(processRepository);
  }
}
