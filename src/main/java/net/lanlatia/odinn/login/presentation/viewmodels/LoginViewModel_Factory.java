/*
 * Builds LoginViewModel objects from ten Provider handles captured at construction. Each get()
 * resolves every provider once, in declaration order, and passes the values through newInstance to
 * the LoginViewModel constructor. The AuthRepository it receives can come from
 * AuthRepository_Factory in this document. The view model is also given an application-level
 * CoroutineScope (appScopeProvider) alongside the repositories, services, preferences and
 * checklist DAO. No view model is cached here, so each get() yields a new LoginViewModel. create()
 * and newInstance offer the same construction without or with already-resolved values.
 */
package net.lanlatia.odinn.login.presentation.viewmodels;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.checklists.data.ChecklistsDao;
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;
import net.lanlatia.odinn.common.services.AppStateService;
import net.lanlatia.odinn.login.data.AuthRepository;
import net.lanlatia.odinn.lora.services.LoraService;
import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.updater.services.BriefingsService;
import net.lanlatia.odinn.users.services.UserService;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * The provider supplies the AuthRepository that newInstance passes as the first constructor
   * argument.
   */
  private final Provider<AuthRepository> authProvider;

  private final Provider<LoraService> loraProvider;

  /**
   * The name is kept as spelled throughout this class; this provider supplies the
   * CommandsRepository passed third.
   */
  private final Provider<CommandsRepository> commmandsProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<AppStateService> appStateServiceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ChecklistsDao> checklistsProvider;

  private final Provider<BriefingsService> briefingsServiceProvider;

  /**
   * The scope comes from a provider, not from the view model itself, so work launched in it is not
   * tied to the view model's own lifetime unless the provider makes it so.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  public LoginViewModel_Factory(Provider<AuthRepository> authProvider,
      Provider<LoraService> loraProvider, Provider<CommandsRepository> commmandsProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<ChecklistsDao> checklistsProvider,
      Provider<BriefingsService> briefingsServiceProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.authProvider = authProvider;
    this.loraProvider = loraProvider;
    this.commmandsProvider = commmandsProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.appStateServiceProvider = appStateServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.checklistsProvider = checklistsProvider;
    this.briefingsServiceProvider = briefingsServiceProvider;
    this.appScopeProvider = appScopeProvider;
  }

  /**
   * Resolves all ten providers before constructing anything. A provider that throws means no view
   * model is created and the remaining providers are not called.
   */
  @Override
  public LoginViewModel get() {
    return newInstance(authProvider.get(), loraProvider.get(), commmandsProvider.get(), notificationsServiceProvider.get(), userServiceProvider.get(), appStateServiceProvider.get(), preferencesProvider.get(), checklistsProvider.get(), briefingsServiceProvider.get(), appScopeProvider.get());
  }

  /**
   * Takes the same ten providers in the same order as the constructor; both must change together
   * if the dependency list changes.
   */
  public static LoginViewModel_Factory create(Provider<AuthRepository> authProvider,
      Provider<LoraService> loraProvider, Provider<CommandsRepository> commmandsProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<ChecklistsDao> checklistsProvider,
      Provider<BriefingsService> briefingsServiceProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new LoginViewModel_Factory(authProvider, loraProvider, commmandsProvider, notificationsServiceProvider, userServiceProvider, appStateServiceProvider, preferencesProvider, checklistsProvider, briefingsServiceProvider, appScopeProvider);
  }

  /**
   * Passes its ten arguments positionally to the LoginViewModel constructor. Because
   * CommandsRepository, NotificationsService and the other services all have distinct types, a
   * swapped order fails at compile time rather than silently.
   */
  public static LoginViewModel newInstance(AuthRepository auth, LoraService lora,
      CommandsRepository commmands, NotificationsService notificationsService,
      UserService userService, AppStateService appStateService, SharedPreferences preferences,
      ChecklistsDao checklists, BriefingsService briefingsService, CoroutineScope appScope) {
    return new LoginViewModel(auth, lora, commmands, notificationsService, userService, appStateService, preferences, checklists, briefingsService, appScope);
  }
}
