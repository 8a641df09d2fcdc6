/*
 * Builds BrigadeDetailsViewModel objects for Dagger from three dependencies. These are a
 * SavedStateHandle, a ProcessRepository and a NotificationsService, each held behind its own
 * provider. get() reads the three providers in field order and passes the values to newInstance,
 * which calls the constructor with them. create() wraps three providers in a factory. newInstance
 * accepts ready objects directly.
 */
package net.lanlatia.odinn.brigades.presentation.details;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository;

public final class BrigadeDetailsViewModel_Factory implements Factory<BrigadeDetailsViewModel> {
  /**
   * Supplies the SavedStateHandle that becomes the view model's first constructor argument.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProcessRepository> processRepositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public BrigadeDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProcessRepository> processRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.processRepositoryProvider = processRepositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public BrigadeDetailsViewModel get() {
    // Providers are read left to right: saved state, then repository, then notifications. The
    // order matters only if one provider's value depends on another having already been created.
    return newInstance(savedStateHandleProvider.get(), processRepositoryProvider.get(), notificationsServiceProvider.get());
  }

  public static BrigadeDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProcessRepository> processRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    // The constructor parameters follow the same order as the fields: saved state, repository,
    // then notifications. Because the three types differ, passing them in the wrong order fails at
    // compile time.
    return new BrigadeDetailsViewModel_Factory(savedStateHandleProvider, processRepositoryProvider, notificationsServiceProvider);
  }

  public static BrigadeDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      ProcessRepository processRepository, NotificationsService notificationsService) {
    // No validation happens here; the three objects go straight into the constructor in the order
    // received.
    return new BrigadeDetailsViewModel(savedStateHandle, processRepository, notificationsService);
  }
}
