/*
 * Assembles ProcessListViewModel objects for Dagger from five providers: a ProcessRepository, a
 * NotificationsService, a SettingsInteractor, Android SharedPreferences and a UserService. create
 * only stores the providers. Every get call reads all five providers and hands the values to
 * newInstance, which calls the view model's constructor. This list factory takes the most
 * dependencies of the process view model factories here, adding preferences and user access to the
 * repository, notifications and settings the details factory uses.
 */
package net.lanlatia.odinn.process.list.presentation;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository;
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractor;
import net.lanlatia.odinn.users.services.UserService;

public final class ProcessListViewModel_Factory implements Factory<ProcessListViewModel> {
  private final Provider<ProcessRepository> repositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  /**
   * Supplies Android's key-value SharedPreferences store; which preferences file is used is
   * decided by whatever binding feeds this provider.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<UserService> userServiceProvider;

  public ProcessListViewModel_Factory(Provider<ProcessRepository> repositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<UserService> userServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.preferencesProvider = preferencesProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Reads the five providers in constructor-parameter order on each call and constructs a new view
   * model every time, so two calls never return the same object.
   */
  @Override
  public ProcessListViewModel get() {
    return newInstance(repositoryProvider.get(), notificationsServiceProvider.get(), settingsInteractorProvider.get(), preferencesProvider.get(), userServiceProvider.get());
  }

  /**
   * Forwards the providers unchanged; no provider is queried until get is called.
   */
  public static ProcessListViewModel_Factory create(
      Provider<ProcessRepository> repositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<UserService> userServiceProvider) {
    return new ProcessListViewModel_Factory(repositoryProvider, notificationsServiceProvider, settingsInteractorProvider, preferencesProvider, userServiceProvider);
  }

  /**
   * Direct constructor route for callers holding all five dependencies; the argument order must
   * match the view model's constructor exactly.
   */
  public static ProcessListViewModel newInstance(ProcessRepository repository,
      NotificationsService notificationsService, SettingsInteractor settingsInteractor,
      SharedPreferences preferences, UserService userService) {
    return new ProcessListViewModel(repository, notificationsService, settingsInteractor, preferences, userService);
  }
}
