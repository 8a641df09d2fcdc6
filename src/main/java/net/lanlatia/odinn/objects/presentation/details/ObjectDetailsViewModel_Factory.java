/*
 * Builds an ObjectDetailsViewModel from a SavedStateHandle, a ProcessRepository and a
 * NotificationsService, each reached through a Dagger Provider. create wraps the three providers
 * in a factory. Each get call reads every provider again and passes the values, in constructor
 * order, to newInstance, which calls the view model constructor.
 */
package net.lanlatia.odinn.objects.presentation.details;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository;

public final class ObjectDetailsViewModel_Factory implements Factory<ObjectDetailsViewModel> {
  /**
   * The handle comes through a provider like the other dependencies, so each view model receives
   * whatever handle this provider returns when get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProcessRepository> processRepositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public ObjectDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProcessRepository> processRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.processRepositoryProvider = processRepositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public ObjectDetailsViewModel get() {
    // All three providers are read in argument order on every call, so two calls can produce view
    // models with different handles.
    return newInstance(savedStateHandleProvider.get(), processRepositoryProvider.get(), notificationsServiceProvider.get());
  }

  public static ObjectDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProcessRepository> processRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    return new ObjectDetailsViewModel_Factory(savedStateHandleProvider, processRepositoryProvider, notificationsServiceProvider);
  }

  /**
   * Arguments follow the ObjectDetailsViewModel constructor order: handle, repository,
   * notifications service. If that constructor changes, this method and get must change with it.
   */
  public static ObjectDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      ProcessRepository processRepository, NotificationsService notificationsService) {
    return new ObjectDetailsViewModel(savedStateHandle, processRepository, notificationsService);
  }
}
