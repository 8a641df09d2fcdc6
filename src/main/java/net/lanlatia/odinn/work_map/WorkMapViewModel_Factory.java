/*
 * Creates WorkMapViewModel instances from six providers: space, beacon and zone repositories, the
 * two LocalDb mappers and the positioning service. The factory keeps only providers. Each get()
 * resolves every provider once and forwards the results through newInstance to the
 * WorkMapViewModel constructor, so every call yields a new view model. Whether the dependencies
 * inside it are shared is decided by the providers, not here.
 */
package net.lanlatia.odinn.work_map;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.positioning.data.LocalDbBeaconMapper;
import net.lanlatia.odinn.positioning.data.LocalDbSpaceMapper;
import net.lanlatia.odinn.positioning.domain.repositories.BeaconsRepository;
import net.lanlatia.odinn.positioning.domain.repositories.SpaceRepository;
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository;
import net.lanlatia.odinn.positioning.services.PositioningService;

public final class WorkMapViewModel_Factory implements Factory<WorkMapViewModel> {
  private final Provider<SpaceRepository> spaceRepositoryProvider;

  /**
   * Each mapper is passed directly after its repository: the space mapper after spaceRepository,
   * the beacon mapper after beaconsRepository. Keep this pairing in step with the constructor when
   * changing parameters.
   */
  private final Provider<LocalDbSpaceMapper> localDbSpaceMapperProvider;

  private final Provider<BeaconsRepository> beaconsRepositoryProvider;

  private final Provider<LocalDbBeaconMapper> localDbBeaconMapperProvider;

  private final Provider<ZonesRepository> zonesRepositoryProvider;

  private final Provider<PositioningService> positioningServiceProvider;

  public WorkMapViewModel_Factory(Provider<SpaceRepository> spaceRepositoryProvider,
      Provider<LocalDbSpaceMapper> localDbSpaceMapperProvider,
      Provider<BeaconsRepository> beaconsRepositoryProvider,
      Provider<LocalDbBeaconMapper> localDbBeaconMapperProvider,
      Provider<ZonesRepository> zonesRepositoryProvider,
      Provider<PositioningService> positioningServiceProvider) {
    this.spaceRepositoryProvider = spaceRepositoryProvider;
    this.localDbSpaceMapperProvider = localDbSpaceMapperProvider;
    this.beaconsRepositoryProvider = beaconsRepositoryProvider;
    this.localDbBeaconMapperProvider = localDbBeaconMapperProvider;
    this.zonesRepositoryProvider = zonesRepositoryProvider;
    this.positioningServiceProvider = positioningServiceProvider;
  }

  @Override
  public WorkMapViewModel get() {
    // Providers are queried left to right in declaration order. An exception from one stops
    // construction before the remaining providers are asked.
    return newInstance(spaceRepositoryProvider.get(), localDbSpaceMapperProvider.get(), beaconsRepositoryProvider.get(), localDbBeaconMapperProvider.get(), zonesRepositoryProvider.get(), positioningServiceProvider.get());
  }

  /**
   * Same effect as the public constructor. No provider is resolved here, so any failure surfaces
   * only on get().
   */
  public static WorkMapViewModel_Factory create(
      Provider<SpaceRepository> spaceRepositoryProvider,
      Provider<LocalDbSpaceMapper> localDbSpaceMapperProvider,
      Provider<BeaconsRepository> beaconsRepositoryProvider,
      Provider<LocalDbBeaconMapper> localDbBeaconMapperProvider,
      Provider<ZonesRepository> zonesRepositoryProvider,
      Provider<PositioningService> positioningServiceProvider) {
    return new WorkMapViewModel_Factory(spaceRepositoryProvider, localDbSpaceMapperProvider, beaconsRepositoryProvider, localDbBeaconMapperProvider, zonesRepositoryProvider, positioningServiceProvider);
  }

  /**
   * Direct construction path that skips the providers, usable when all six dependencies are
   * already at hand.
   */
  public static WorkMapViewModel newInstance(SpaceRepository spaceRepository,
      LocalDbSpaceMapper localDbSpaceMapper, BeaconsRepository beaconsRepository,
      LocalDbBeaconMapper localDbBeaconMapper, ZonesRepository zonesRepository,
      PositioningService positioningService) {
    return new WorkMapViewModel(spaceRepository, localDbSpaceMapper, beaconsRepository, localDbBeaconMapper, zonesRepository, positioningService);
  }
}
