/*
 * Builds UpdaterViewModel instances for Dagger by holding one Provider per constructor dependency,
 * nine in all. The dependency graph calls create once to wire the providers, then calls get
 * whenever a view model is needed. get asks every provider for a value, in the same fixed order as
 * the constructor, and hands the values to newInstance. newInstance is the only place the
 * constructor is called, so both routes stay tied to one parameter list.
 */
package net.lanlatia.odinn.updater;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.common.services.AppStateService;
import net.lanlatia.odinn.login.data.AuthRepository;
import net.lanlatia.odinn.networkavailability.services.CommunicationManager;
import net.lanlatia.odinn.networkavailability.services.NetworkStateService;
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository;
import net.lanlatia.odinn.templates.data.TemplatingApi;
import net.lanlatia.odinn.templates.domain.repositories.TemplatesRepository;
import net.lanlatia.odinn.users.services.UserService;

public final class UpdaterViewModel_Factory implements Factory<UpdaterViewModel> {
  private final Provider<TemplatesRepository> templatesRepositoryProvider;

  private final Provider<ZonesRepository> zonesRepositoryProvider;

  private final Provider<CommunicationManager> communicationManagerProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<AppStateService> appStateServiceProvider;

  private final Provider<NetworkStateService> networkStatusProvider;

  private final Provider<AuthRepository> authProvider;

  private final Provider<TemplatingApi> templatesApiProvider;

  /**
   * Supplies the Android Context, which is passed last to the view model. It is read only when get
   * runs, not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory creates no
   * dependencies. Each dependency is resolved later, inside get.
   */
  public UpdaterViewModel_Factory(
      Provider<TemplatesRepository> templatesRepositoryProvider,
      Provider<ZonesRepository> zonesRepositoryProvider,
      Provider<CommunicationManager> communicationManagerProvider,
      Provider<UserService> userServiceProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<NetworkStateService> networkStatusProvider,
      Provider<AuthRepository> authProvider,
      Provider<TemplatingApi> templatesApiProvider,
      Provider<Context> contextProvider) {
    this.templatesRepositoryProvider = templatesRepositoryProvider;
    this.zonesRepositoryProvider = zonesRepositoryProvider;
    this.communicationManagerProvider = communicationManagerProvider;
    this.userServiceProvider = userServiceProvider;
    this.appStateServiceProvider = appStateServiceProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.authProvider = authProvider;
    this.templatesApiProvider = templatesApiProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call resolves all nine providers again and constructs a new view model. Whether the
   * dependencies are shared between view models depends only on how each provider is scoped. The
   * argument order must match newInstance's parameter list.
   */
  @Override
  public UpdaterViewModel get() {
    return newInstance(templatesRepositoryProvider.get(), zonesRepositoryProvider.get(), communicationManagerProvider.get(), userServiceProvider.get(), appStateServiceProvider.get(), networkStatusProvider.get(), authProvider.get(), templatesApiProvider.get(), contextProvider.get());
  }

  /**
   * This is the static entry point the graph uses to build the factory. It forwards straight to
   * the constructor, so both take the same nine providers in the same order.
   */
  public static UpdaterViewModel_Factory create(
      Provider<TemplatesRepository> templatesRepositoryProvider,
      Provider<ZonesRepository> zonesRepositoryProvider,
      Provider<CommunicationManager> communicationManagerProvider,
      Provider<UserService> userServiceProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<NetworkStateService> networkStatusProvider,
      Provider<AuthRepository> authProvider,
      Provider<TemplatingApi> templatesApiProvider,
      Provider<Context> contextProvider) {
    return new UpdaterViewModel_Factory(templatesRepositoryProvider, zonesRepositoryProvider, communicationManagerProvider, userServiceProvider, appStateServiceProvider, networkStatusProvider, authProvider, templatesApiProvider, contextProvider);
  }

  /**
   * Lets a caller that already holds concrete dependencies build the view model without providers.
   * get also goes through here.
   */
  public static UpdaterViewModel newInstance(TemplatesRepository templatesRepository,
      ZonesRepository zonesRepository, CommunicationManager communicationManager,
      UserService userService, AppStateService appStateService,
      NetworkStateService networkStatus, AuthRepository auth, TemplatingApi templatesApi,
      Context context) {
    return new UpdaterViewModel(templatesRepository, zonesRepository, communicationManager, userService, appStateService, networkStatus, auth, templatesApi, context);
  }
}
