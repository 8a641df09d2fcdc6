/*
 * Builds NewCommandViewModel from a NewCommandRepository, a TemplatingDao, a NotificationsService,
 * a SettingsInteractor and a UsersApi, each taken from its provider at get time. The view model
 * depends on the NewCommandRepository type rather than on NewCommandRepositoryImpl. A binding in
 * the graph must therefore map that type to an implementation, such as the one
 * NewCommandRepositoryImpl_Factory builds. NewCommandViewModel_HiltModules.BindsModule places the
 * NewCommandViewModel instance into a ViewModel map keyed by its fully qualified class name.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.new_commands.domain.NewCommandRepository;
import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractor;
import net.lanlatia.odinn.templates.data.TemplatingDao;
import net.lanlatia.odinn.users.data.remote.UsersApi;

public final class NewCommandViewModel_Factory implements Factory<NewCommandViewModel> {
  /**
   * The concrete repository class is whatever the graph binds to NewCommandRepository.
   */
  private final Provider<NewCommandRepository> newCommandRepositoryProvider;

  /**
   * NewCommandRepositoryImpl also receives a TemplatingDao, so both the view model and its
   * repository can hold one. Whether they hold the same object depends on the DAO binding's scope.
   */
  private final Provider<TemplatingDao> templatingDaoProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<UsersApi> usersApiProvider;

  public NewCommandViewModel_Factory(Provider<NewCommandRepository> newCommandRepositoryProvider,
      Provider<TemplatingDao> templatingDaoProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<UsersApi> usersApiProvider) {
    this.newCommandRepositoryProvider = newCommandRepositoryProvider;
    this.templatingDaoProvider = templatingDaoProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.usersApiProvider = usersApiProvider;
  }

  @Override
  public NewCommandViewModel get() {
    // Each call builds a new view model from freshly resolved dependencies.
    return newInstance(newCommandRepositoryProvider.get(), templatingDaoProvider.get(), notificationsServiceProvider.get(), settingsInteractorProvider.get(), usersApiProvider.get());
  }

  public static NewCommandViewModel_Factory create(
      Provider<NewCommandRepository> newCommandRepositoryProvider,
      Provider<TemplatingDao> templatingDaoProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<UsersApi> usersApiProvider) {
    return new NewCommandViewModel_Factory(newCommandRepositoryProvider, templatingDaoProvider, notificationsServiceProvider, settingsInteractorProvider, usersApiProvider);
  }

  public static NewCommandViewModel newInstance(NewCommandRepository newCommandRepository,
      TemplatingDao templatingDao, NotificationsService notificationsService,
      SettingsInteractor settingsInteractor, UsersApi usersApi) {
    return new NewCommandViewModel(newCommandRepository, templatingDao, notificationsService, settingsInteractor, usersApi);
  }
}
