/*
 * Builds SensorsRepositoryImpl objects from four providers: an I/O coroutine scope, the sensors
 * DAO, a mapper from ApiSensors to LocalDbSensors, and a mapper from a list of LocalDbSensors to a
 * list of SensorData. The constructor only stores the providers, so nothing is resolved until get
 * runs. get pulls one value from each provider, in constructor-argument order, and passes them to
 * newInstance. create is a static alias for the constructor, and newInstance builds the repository
 * from ready values without any providers.
 */
package net.lanlatia.odinn.machine_learning.sensors.data.repository;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.common.domain.ToDomainMapper;
import net.lanlatia.odinn.common.domain.ToLocalDbMapper;
import net.lanlatia.odinn.machine_learning.sensors.data.local.SensorsDao;
import net.lanlatia.odinn.machine_learning.sensors.data.local.model.LocalDbSensors;
import net.lanlatia.odinn.machine_learning.sensors.data.remote.model.ApiSensors;
import net.lanlatia.odinn.machine_learning.sensors.domain.model.SensorData;

public final class SensorsRepositoryImpl_Factory implements Factory<SensorsRepositoryImpl> {
  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<SensorsDao> daoProvider;

  private final Provider<ToLocalDbMapper<ApiSensors, LocalDbSensors>> apiMapperProvider;

  private final Provider<ToDomainMapper<List<LocalDbSensors>, List<SensorData>>> interpolatorMapperProvider;

  public SensorsRepositoryImpl_Factory(Provider<CoroutineScope> ioScopeProvider,
      Provider<SensorsDao> daoProvider,
      Provider<ToLocalDbMapper<ApiSensors, LocalDbSensors>> apiMapperProvider,
      Provider<ToDomainMapper<List<LocalDbSensors>, List<SensorData>>> interpolatorMapperProvider) {
    this.ioScopeProvider = ioScopeProvider;
    this.daoProvider = daoProvider;
    this.apiMapperProvider = apiMapperProvider;
    this.interpolatorMapperProvider = interpolatorMapperProvider;
  }

  @Override
  public SensorsRepositoryImpl get() {
    // Every call asks each provider again. Whether two repositories share one DAO or scope depends
    // on how those providers are scoped, not on this factory.
    return newInstance(ioScopeProvider.get(), daoProvider.get(), apiMapperProvider.get(), interpolatorMapperProvider.get());
  }

  public static SensorsRepositoryImpl_Factory create(
      Provider<CoroutineScope> ioScopeProvider, Provider<SensorsDao> daoProvider,
      Provider<ToLocalDbMapper<ApiSensors, LocalDbSensors>> apiMapperProvider,
      Provider<ToDomainMapper<List<LocalDbSensors>, List<SensorData>>> interpolatorMapperProvider) {
    return new SensorsRepositoryImpl_Factory(ioScopeProvider, daoProvider, apiMapperProvider, interpolatorMapperProvider);
  }

  /**
   * The parameter order must match the SensorsRepositoryImpl constructor, since both mappers are
   * passed straight through.
   */
  public static SensorsRepositoryImpl newInstance(CoroutineScope ioScope, SensorsDao dao,
      ToLocalDbMapper<ApiSensors, LocalDbSensors> apiMapper,
      ToDomainMapper<List<LocalDbSensors>, List<SensorData>> interpolatorMapper) {
    return new SensorsRepositoryImpl(ioScope, dao, apiMapper, interpolatorMapper);
  }
}
