/*
 * Builds a PositioningService for Dagger from ten dependencies, each held as a
 * javax.inject.Provider. get() resolves every provider once, in constructor order, and passes the
 * results to newInstance, which calls the PositioningService constructor directly. create is the
 * static entry point that wires the providers in. No instance is cached here, so each get() yields
 * a new PositioningService unless an enclosing scope wraps this factory.
 */
package net.lanlatia.odinn.positioning.services;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.common.services.AppStateService;
import net.lanlatia.odinn.positioning.data.LocalDbBeaconMapper;
import net.lanlatia.odinn.positioning.data.PositioningApi;
import net.lanlatia.odinn.positioning.domain.repositories.BeaconsRepository;
import net.lanlatia.odinn.positioning.domain.repositories.SpaceRepository;
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository;
import net.lanlatia.odinn.users.services.UserService;

public final class PositioningService_Factory implements Factory<PositioningService> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the CoroutineScope passed as appScope; how long that scope lives is decided by the
   * binding behind this provider, not by this class.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<PositioningApi> positioningApiProvider;

  private final Provider<ZonesRepository> zonesRepositoryProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AppStateService> appStateServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<LocalDbBeaconMapper> localBeaconMapperProvider;

  private final Provider<BeaconsRepository> beaconsRepositoryProvider;

  private final Provider<SpaceRepository> spaceRepositoryProvider;

  public PositioningService_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider,
      Provider<PositioningApi> positioningApiProvider,
      Provider<ZonesRepository> zonesRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<LocalDbBeaconMapper> localBeaconMapperProvider,
      Provider<BeaconsRepository> beaconsRepositoryProvider,
      Provider<SpaceRepository> spaceRepositoryProvider) {
    // The constructor only stores the providers and resolves none of them, so building the factory
    // creates no dependency; every resolution happens in get().
    this.contextProvider = contextProvider;
    this.appScopeProvider = appScopeProvider;
    this.positioningApiProvider = positioningApiProvider;
    this.zonesRepositoryProvider = zonesRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.appStateServiceProvider = appStateServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.localBeaconMapperProvider = localBeaconMapperProvider;
    this.beaconsRepositoryProvider = beaconsRepositoryProvider;
    this.spaceRepositoryProvider = spaceRepositoryProvider;
  }

  @Override
  public PositioningService get() {
    // Each provider's get() runs here, left to right, so a provider that throws stops construction
    // before any service exists. All ten parameter types differ, so swapping two arguments would
    // not compile.
    return newInstance(contextProvider.get(), appScopeProvider.get(), positioningApiProvider.get(), zonesRepositoryProvider.get(), preferencesProvider.get(), appStateServiceProvider.get(), userServiceProvider.get(), localBeaconMapperProvider.get(), beaconsRepositoryProvider.get(), spaceRepositoryProvider.get());
  }

  public static PositioningService_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider,
      Provider<PositioningApi> positioningApiProvider,
      Provider<ZonesRepository> zonesRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<LocalDbBeaconMapper> localBeaconMapperProvider,
      Provider<BeaconsRepository> beaconsRepositoryProvider,
      Provider<SpaceRepository> spaceRepositoryProvider) {
    // Takes the same ten providers as the constructor, in the same order, and resolves none of
    // them yet.
    return new PositioningService_Factory(contextProvider, appScopeProvider, positioningApiProvider, zonesRepositoryProvider, preferencesProvider, appStateServiceProvider, userServiceProvider, localBeaconMapperProvider, beaconsRepositoryProvider, spaceRepositoryProvider);
  }

  public static PositioningService newInstance(Context context, CoroutineScope appScope,
      PositioningApi positioningApi, ZonesRepository zonesRepository,
      SharedPreferences preferences, AppStateService appStateService, UserService userService,
      LocalDbBeaconMapper localBeaconMapper, BeaconsRepository beaconsRepository,
      SpaceRepository spaceRepository) {
    // Lets code that already holds the ten concrete objects build a PositioningService without any
    // Provider; this method adds no null check of its own.
    return new PositioningService(context, appScope, positioningApi, zonesRepository, preferences, appStateService, userService, localBeaconMapper, beaconsRepository, spaceRepository);
  }
}
