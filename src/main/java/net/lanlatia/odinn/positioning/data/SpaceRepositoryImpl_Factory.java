/*
 * Builds SpaceRepositoryImpl for Dagger from four providers: the positioning API, the space DAO,
 * the beacon DAO and a space mapper. Each get call resolves all four in constructor order and
 * hands them to newInstance. Whether two repositories share a DAO therefore depends on how those
 * providers are scoped.
 */
package net.lanlatia.odinn.positioning.data;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SpaceRepositoryImpl_Factory implements Factory<SpaceRepositoryImpl> {
  private final Provider<PositioningApi> positioningApiProvider;

  private final Provider<SpaceDao> spaceDaoProvider;

  private final Provider<BeaconDao> beaconDaoProvider;

  private final Provider<LocalDbSpaceMapper> localDbSpaceMapperProvider;

  // Only stores the providers; nothing is fetched from them until get runs.
  public SpaceRepositoryImpl_Factory(Provider<PositioningApi> positioningApiProvider,
      Provider<SpaceDao> spaceDaoProvider, Provider<BeaconDao> beaconDaoProvider,
      Provider<LocalDbSpaceMapper> localDbSpaceMapperProvider) {
    this.positioningApiProvider = positioningApiProvider;
    this.spaceDaoProvider = spaceDaoProvider;
    this.beaconDaoProvider = beaconDaoProvider;
    this.localDbSpaceMapperProvider = localDbSpaceMapperProvider;
  }

  // Each call yields a new repository, because newInstance always calls the constructor.
  @Override
  public SpaceRepositoryImpl get() {
    return newInstance(positioningApiProvider.get(), spaceDaoProvider.get(), beaconDaoProvider.get(), localDbSpaceMapperProvider.get());
  }

  // Static entry point that forwards its providers to the constructor unchanged, in the same
  // order.
  public static SpaceRepositoryImpl_Factory create(Provider<PositioningApi> positioningApiProvider,
      Provider<SpaceDao> spaceDaoProvider, Provider<BeaconDao> beaconDaoProvider,
      Provider<LocalDbSpaceMapper> localDbSpaceMapperProvider) {
    return new SpaceRepositoryImpl_Factory(positioningApiProvider, spaceDaoProvider, beaconDaoProvider, localDbSpaceMapperProvider);
  }

  // Bypasses providers entirely, so code that already holds the four dependencies can build a
  // repository directly.
  public static SpaceRepositoryImpl newInstance(PositioningApi positioningApi, SpaceDao spaceDao,
      BeaconDao beaconDao, LocalDbSpaceMapper localDbSpaceMapper) {
    return new SpaceRepositoryImpl(positioningApi, spaceDao, beaconDao, localDbSpaceMapper);
  }
}
