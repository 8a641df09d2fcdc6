/*
 * Builds BeaconsRepositoryImpl instances for Dagger from three providers: a beacon mapper, the
 * positioning API and the beacon DAO. Each get call asks every provider for its value and passes
 * the three to the constructor. Whether repositories share a DAO or an API object therefore
 * depends on how those providers are scoped, not on this class.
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
public final class BeaconsRepositoryImpl_Factory implements Factory<BeaconsRepositoryImpl> {
  private final Provider<LocalDbBeaconMapper> localBeaconMapperProvider;

  private final Provider<PositioningApi> positioningApiProvider;

  private final Provider<BeaconDao> beaconDaoProvider;

  // Stores the providers without calling them, so no dependency is resolved until get runs.
  public BeaconsRepositoryImpl_Factory(Provider<LocalDbBeaconMapper> localBeaconMapperProvider,
      Provider<PositioningApi> positioningApiProvider, Provider<BeaconDao> beaconDaoProvider) {
    this.localBeaconMapperProvider = localBeaconMapperProvider;
    this.positioningApiProvider = positioningApiProvider;
    this.beaconDaoProvider = beaconDaoProvider;
  }

  @Override
  public BeaconsRepositoryImpl get() {
    return newInstance(localBeaconMapperProvider.get(), positioningApiProvider.get(), beaconDaoProvider.get());
  }

  public static BeaconsRepositoryImpl_Factory create(
      Provider<LocalDbBeaconMapper> localBeaconMapperProvider,
      Provider<PositioningApi> positioningApiProvider, Provider<BeaconDao> beaconDaoProvider) {
    return new BeaconsRepositoryImpl_Factory(localBeaconMapperProvider, positioningApiProvider, beaconDaoProvider);
  }

  // Static path that skips providers, for a caller that already holds all three dependencies.
  public static BeaconsRepositoryImpl newInstance(LocalDbBeaconMapper localBeaconMapper,
      PositioningApi positioningApi, BeaconDao beaconDao) {
    return new BeaconsRepositoryImpl(localBeaconMapper, positioningApi, beaconDao);
  }
}
