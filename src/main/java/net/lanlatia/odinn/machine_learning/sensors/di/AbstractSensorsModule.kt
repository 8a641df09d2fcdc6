/*
 * Declares Dagger bindings so that injection sites asking for the sensors mapper interfaces or the
 * repository interface receive the concrete mappers and SensorsRepositoryImpl. The repository's
 * constructor takes both mapper interfaces, so the first two bindings supply its mapping steps.
 */
package net.lanlatia.odinn.machine_learning.sensors.di

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

import net.lanlatia.odinn.common.domain.ToDomainMapper
import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.machine_learning.sensors.data.local.model.LocalDbSensors
import net.lanlatia.odinn.machine_learning.sensors.data.mappers.ApiSensorsMapper
import net.lanlatia.odinn.machine_learning.sensors.data.mappers.LocalDbSensorsMapper
import net.lanlatia.odinn.machine_learning.sensors.data.remote.model.ApiSensors
import net.lanlatia.odinn.machine_learning.sensors.data.repository.SensorsRepositoryImpl
import net.lanlatia.odinn.machine_learning.sensors.domain.model.SensorData
import net.lanlatia.odinn.machine_learning.sensors.domain.repository.SensorsRepository

@Module
internal abstract class AbstractSensorsModule {

    @Binds
    @Singleton
    abstract fun bindApiSensorsMapper(mapper: ApiSensorsMapper): ToLocalDbMapper<ApiSensors, LocalDbSensors>

    @Binds
    @Singleton
    abstract fun bindLocalSensorsMapper(mapper: LocalDbSensorsMapper): ToDomainMapper<List<LocalDbSensors>, List<SensorData>>

    /**
     * As a singleton, the repository and its read/clear mutex are shared by every caller in the
     * component, so all saves and reads go through the same lock.
     */
    @Binds
    @Singleton
    abstract fun bindSensorsRepository(repositoryImpl: SensorsRepositoryImpl): SensorsRepository
}
