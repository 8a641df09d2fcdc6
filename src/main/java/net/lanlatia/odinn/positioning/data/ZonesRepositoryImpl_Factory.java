/*
 * Builds ZonesRepositoryImpl for Dagger from five providers: the positioning API, the zones DAO, a
 * coroutine scope, a mapper from ApiZone to the Zone domain model, and a mapper between Zone and
 * LocalDbZone. Each get call resolves all five and constructs a fresh repository. The two mapper
 * providers are typed by their generic interfaces, so the repository receives whichever binding
 * provides those exact parameterised types.
 */
package net.lanlatia.odinn.positioning.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.common.domain.DomainMapper;
import net.lanlatia.odinn.common.domain.ToDomainMapper;
import net.lanlatia.odinn.positioning.domain.model.Zone;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ZonesRepositoryImpl_Factory implements Factory<ZonesRepositoryImpl> {
  private final Provider<PositioningApi> positioningApiProvider;

  private final Provider<ZonesDao> zonesDaoProvider;

  // This factory only passes the scope along and starts no work in it.
  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<ToDomainMapper<ApiZone, Zone>> apiMapperProvider;

  private final Provider<DomainMapper<Zone, LocalDbZone>> localDbMapperProvider;

  public ZonesRepositoryImpl_Factory(Provider<PositioningApi> positioningApiProvider,
      Provider<ZonesDao> zonesDaoProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<ToDomainMapper<ApiZone, Zone>> apiMapperProvider,
      Provider<DomainMapper<Zone, LocalDbZone>> localDbMapperProvider) {
    this.positioningApiProvider = positioningApiProvider;
    this.zonesDaoProvider = zonesDaoProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.apiMapperProvider = apiMapperProvider;
    this.localDbMapperProvider = localDbMapperProvider;
  }

  @Override
  public ZonesRepositoryImpl get() {
    // Providers are called in constructor order on every get; none of the values is cached here.
    return newInstance(positioningApiProvider.get(), zonesDaoProvider.get(), ioScopeProvider.get(), apiMapperProvider.get(), localDbMapperProvider.get());
  }

  // Static entry point that forwards all five providers to the constructor without resolving any
  // of them.
  public static ZonesRepositoryImpl_Factory create(
      Provider<PositioningApi> positioningApiProvider, Provider<ZonesDao> zonesDaoProvider,
      Provider<CoroutineScope> ioScopeProvider,
      Provider<ToDomainMapper<ApiZone, Zone>> apiMapperProvider,
      Provider<DomainMapper<Zone, LocalDbZone>> localDbMapperProvider) {
    return new ZonesRepositoryImpl_Factory(positioningApiProvider, zonesDaoProvider, ioScopeProvider, apiMapperProvider, localDbMapperProvider);
  }

  // Direct construction path for callers that already hold all five dependencies.
  public static ZonesRepositoryImpl newInstance(PositioningApi positioningApi, ZonesDao zonesDao,
      CoroutineScope ioScope, ToDomainMapper<ApiZone, Zone> apiMapper,
      DomainMapper<Zone, LocalDbZone> localDbMapper) {
    return new ZonesRepositoryImpl(positioningApi, zonesDao, ioScope, apiMapper, localDbMapper);
  }
}
