/*
 * Builds CommandsRepositoryImpl for Dagger from twenty-two dependency providers. They cover the
 * Android context and preferences, DAOs for commands, checklists, templates and zones, three
 * remote APIs, services for LoRa, positioning, network state, app state and notifications, a zones
 * repository, WorkManager, three mappers and two coroutine scopes. The providers are stored once
 * at construction. Every get() call asks each provider for a value and passes the results, in
 * declaration order, to newInstance(), which calls the repository constructor. newInstance() can
 * also be called directly with concrete objects.
 */
package net.lanlatia.odinn.commands.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.checklists.data.ChecklistsDao;
import net.lanlatia.odinn.commands.data.model.ApiCommand;
import net.lanlatia.odinn.commands.data.model.LocalDbCommand;
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI;
import net.lanlatia.odinn.common.domain.DomainMapper;
import net.lanlatia.odinn.common.domain.ToLocalDbMapper;
import net.lanlatia.odinn.common.domain.ToUiMapper;
import net.lanlatia.odinn.common.services.AppStateService;
import net.lanlatia.odinn.lora.services.LoraService;
import net.lanlatia.odinn.machine_learning.common.data.MachineLearningApi;
import net.lanlatia.odinn.networkavailability.services.NetworkStateService;
import net.lanlatia.odinn.notifications.services.FirebaseNotificationService;
import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.positioning.data.LocalDbZone;
import net.lanlatia.odinn.positioning.data.ZonesDao;
import net.lanlatia.odinn.positioning.domain.model.Zone;
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository;
import net.lanlatia.odinn.positioning.services.PositioningService;
import net.lanlatia.odinn.templates.data.TemplatingDao;

public final class CommandsRepositoryImpl_Factory implements Factory<CommandsRepositoryImpl> {
  /**
   * Resolved on each get() like every other field, so which Context the repository receives is
   * decided entirely by the binding behind this provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CommandsDao> commandsDaoProvider;

  private final Provider<CommandsApi> commandsApiProvider;

  /**
   * One of three API providers, next to commandsApiProvider and attributesApiProvider; each is
   * passed to the repository separately.
   */
  private final Provider<MachineLearningApi> machineLearningApiProvider;

  private final Provider<ChecklistsDao> checklistsDaoProvider;

  private final Provider<TemplatingDao> templatingDaoProvider;

  /**
   * Zones reach the repository in three forms: this DAO, zonesRepositoryProvider, and the
   * Zone/LocalDbZone mapper from zoneMapperProvider.
   */
  private final Provider<ZonesDao> zonesDaoProvider;

  private final Provider<AttributesApi> attributesApiProvider;

  private final Provider<LoraService> loraServiceProvider;

  private final Provider<PositioningService> positioningServiceProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  /**
   * newInstance() names the matching parameter networkState; it is the same dependency under a
   * shorter name.
   */
  private final Provider<NetworkStateService> networkStateProvider;

  /**
   * Passed in addition to notificationsServiceProvider's NotificationsService, so the repository
   * receives both notification services.
   */
  private final Provider<FirebaseNotificationService> firebaseNotificationServiceProvider;

  private final Provider<AppStateService> appStateServiceProvider;

  private final Provider<ZonesRepository> zonesRepositoryProvider;

  /**
   * This provider is called preferencesProvider here but prefs in newInstance().
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<WorkManager> workManagerProvider;

  /**
   * Mapper that converts ApiCommand objects into LocalDbCommand objects.
   */
  private final Provider<ToLocalDbMapper<ApiCommand, LocalDbCommand>> toLocalCommandMapperProvider;

  /**
   * Mapper that turns an ApiCommand.ApiCommandConfirmation into a CommandConfirmationUI from the
   * presentation package.
   */
  private final Provider<ToUiMapper<ApiCommand.ApiCommandConfirmation, CommandConfirmationUI>> toUiConfirmationMapperProvider;

  /**
   * Mapper between the Zone domain model and LocalDbZone.
   */
  private final Provider<DomainMapper<Zone, LocalDbZone>> zoneMapperProvider;

  /**
   * appScopeProvider and ioScopeProvider have the same type, Provider<CoroutineScope>, so only
   * their position tells them apart. Swapping them in a call to the constructor, create() or
   * newInstance() would still compile but would hand the repository the wrong scopes.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  /**
   * The constructor only stores references and calls no provider. Nothing is resolved until get()
   * runs.
   */
  public CommandsRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<CommandsDao> commandsDaoProvider, Provider<CommandsApi> commandsApiProvider,
      Provider<MachineLearningApi> machineLearningApiProvider,
      Provider<ChecklistsDao> checklistsDaoProvider,
      Provider<TemplatingDao> templatingDaoProvider, Provider<ZonesDao> zonesDaoProvider,
      Provider<AttributesApi> attributesApiProvider, Provider<LoraService> loraServiceProvider,
      Provider<PositioningService> positioningServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<NetworkStateService> networkStateProvider,
      Provider<FirebaseNotificationService> firebaseNotificationServiceProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<ZonesRepository> zonesRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<WorkManager> workManagerProvider,
      Provider<ToLocalDbMapper<ApiCommand, LocalDbCommand>> toLocalCommandMapperProvider,
      Provider<ToUiMapper<ApiCommand.ApiCommandConfirmation, CommandConfirmationUI>> toUiConfirmationMapperProvider,
      Provider<DomainMapper<Zone, LocalDbZone>> zoneMapperProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<CoroutineScope> ioScopeProvider) {
    this.contextProvider = contextProvider;
    this.commandsDaoProvider = commandsDaoProvider;
    this.commandsApiProvider = commandsApiProvider;
    this.machineLearningApiProvider = machineLearningApiProvider;
    this.checklistsDaoProvider = checklistsDaoProvider;
    this.templatingDaoProvider = templatingDaoProvider;
    this.zonesDaoProvider = zonesDaoProvider;
    this.attributesApiProvider = attributesApiProvider;
    this.loraServiceProvider = loraServiceProvider;
    this.positioningServiceProvider = positioningServiceProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.networkStateProvider = networkStateProvider;
    this.firebaseNotificationServiceProvider = firebaseNotificationServiceProvider;
    this.appStateServiceProvider = appStateServiceProvider;
    this.zonesRepositoryProvider = zonesRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.workManagerProvider = workManagerProvider;
    this.toLocalCommandMapperProvider = toLocalCommandMapperProvider;
    this.toUiConfirmationMapperProvider = toUiConfirmationMapperProvider;
    this.zoneMapperProvider = zoneMapperProvider;
    this.appScopeProvider = appScopeProvider;
    this.ioScopeProvider = ioScopeProvider;
  }

  @Override
  public CommandsRepositoryImpl get() {
    // Each call resolves all twenty-two providers and builds a new repository. The arguments map
    // one to one, in order, onto newInstance()'s parameter list.
    return newInstance(contextProvider.get(), commandsDaoProvider.get(), commandsApiProvider.get(), machineLearningApiProvider.get(), checklistsDaoProvider.get(), templatingDaoProvider.get(), zonesDaoProvider.get(), attributesApiProvider.get(), loraServiceProvider.get(), positioningServiceProvider.get(), notificationsServiceProvider.get(), networkStateProvider.get(), firebaseNotificationServiceProvider.get(), appStateServiceProvider.get(), zonesRepositoryProvider.get(), preferencesProvider.get(), workManagerProvider.get(), toLocalCommandMapperProvider.get(), toUiConfirmationMapperProvider.get(), zoneMapperProvider.get(), appScopeProvider.get(), ioScopeProvider.get());
  }

  /**
   * Static counterpart of the constructor; it takes the same twenty-two providers in the same
   * order.
   */
  public static CommandsRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<CommandsDao> commandsDaoProvider, Provider<CommandsApi> commandsApiProvider,
      Provider<MachineLearningApi> machineLearningApiProvider,
      Provider<ChecklistsDao> checklistsDaoProvider,
      Provider<TemplatingDao> templatingDaoProvider, Provider<ZonesDao> zonesDaoProvider,
      Provider<AttributesApi> attributesApiProvider, Provider<LoraService> loraServiceProvider,
      Provider<PositioningService> positioningServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<NetworkStateService> networkStateProvider,
      Provider<FirebaseNotificationService> firebaseNotificationServiceProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<ZonesRepository> zonesRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<WorkManager> workManagerProvider,
      Provider<ToLocalDbMapper<ApiCommand, LocalDbCommand>> toLocalCommandMapperProvider,
      Provider<ToUiMapper<ApiCommand.ApiCommandConfirmation, CommandConfirmationUI>> toUiConfirmationMapperProvider,
      Provider<DomainMapper<Zone, LocalDbZone>> zoneMapperProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<CoroutineScope> ioScopeProvider) {
    return new CommandsRepositoryImpl_Factory(contextProvider, commandsDaoProvider, commandsApiProvider, machineLearningApiProvider, checklistsDaoProvider, templatingDaoProvider, zonesDaoProvider, attributesApiProvider, loraServiceProvider, positioningServiceProvider, notificationsServiceProvider, networkStateProvider, firebaseNotificationServiceProvider, appStateServiceProvider, zonesRepositoryProvider, preferencesProvider, workManagerProvider, toLocalCommandMapperProvider, toUiConfirmationMapperProvider, zoneMapperProvider, appScopeProvider, ioScopeProvider);
  }

  /**
   * Positional order must match CommandsRepositoryImpl's constructor. The two trailing
   * CoroutineScope parameters share a type, so the compiler cannot catch them being swapped.
   */
  public static CommandsRepositoryImpl newInstance(Context context, CommandsDao commandsDao,
      CommandsApi commandsApi, MachineLearningApi machineLearningApi,
      ChecklistsDao checklistsDao, TemplatingDao templatingDao, ZonesDao zonesDao,
      AttributesApi attributesApi, LoraService loraService,
      PositioningService positioningService, NotificationsService notificationsService,
      NetworkStateService networkState, FirebaseNotificationService firebaseNotificationService,
      AppStateService appStateService, ZonesRepository zonesRepository, SharedPreferences prefs,
      WorkManager workManager, ToLocalDbMapper<ApiCommand, LocalDbCommand> toLocalCommandMapper,
      ToUiMapper<ApiCommand.ApiCommandConfirmation, CommandConfirmationUI> toUiConfirmationMapper,
      DomainMapper<Zone, LocalDbZone> zoneMapper, CoroutineScope appScope,
      CoroutineScope ioScope) {
    return new CommandsRepositoryImpl(context, commandsDao, commandsApi, machineLearningApi, checklistsDao, templatingDao, zonesDao, attributesApi, loraService, positioningService, notificationsService, networkState, firebaseNotificationService, appStateService, zonesRepository, prefs, workManager, toLocalCommandMapper, toUiConfirmationMapper, zoneMapper, appScope, ioScope);
  }
}
