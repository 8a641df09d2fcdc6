/*
 * Dagger bindings that map the positioning repository and mapper interfaces to their concrete
 * classes. Each @Binds method says that a request for its return type is served by the class it
 * takes as a parameter. Those classes must therefore be constructible by Dagger themselves, as
 * SpaceRepositoryImpl is through its @Inject constructor. @Singleton scopes every binding, so the
 * component that installs this module keeps one instance per interface. The class is abstract
 * because @Binds methods have no bodies, and Dagger generates the wiring.
 */
package net.lanlatia.odinn.positioning.di

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

import net.lanlatia.odinn.common.domain.DomainMapper
import net.lanlatia.odinn.common.domain.ToDomainMapper
import net.lanlatia.odinn.positioning.data.ApiBeacon
import net.lanlatia.odinn.positioning.data.ApiBeaconMapper
import net.lanlatia.odinn.positioning.data.ApiZone
import net.lanlatia.odinn.positioning.data.ApiZonesMapper
import net.lanlatia.odinn.positioning.data.BeaconsRepositoryImpl
import net.lanlatia.odinn.positioning.data.LocalDbBeacon
import net.lanlatia.odinn.positioning.data.LocalDbBeaconMapper
import net.lanlatia.odinn.positioning.data.LocalDbSpace
import net.lanlatia.odinn.positioning.data.LocalDbSpaceMapper
import net.lanlatia.odinn.positioning.data.LocalDbZone
import net.lanlatia.odinn.positioning.data.LocalDbZonesMapper
import net.lanlatia.odinn.positioning.data.SpaceRepositoryImpl
import net.lanlatia.odinn.positioning.data.ZonesRepositoryImpl
import net.lanlatia.odinn.positioning.domain.model.Beacon
import net.lanlatia.odinn.positioning.domain.model.Space
import net.lanlatia.odinn.positioning.domain.model.Zone
import net.lanlatia.odinn.positioning.domain.repositories.BeaconsRepository
import net.lanlatia.odinn.positioning.domain.repositories.SpaceRepository
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository

@Module
internal abstract class AbstractPositioningModule {
    @Binds
    @Singleton
    abstract fun bindZonesRepo(zonesRepoImpl: ZonesRepositoryImpl): ZonesRepository

    @Binds
    @Singleton
    abstract fun bindSpacesRepo(spacesRepositoryImpl: SpaceRepositoryImpl): SpaceRepository

    @Binds
    @Singleton
    abstract fun bindBeaconsRepo(beaconsRepositoryImpl: BeaconsRepositoryImpl): BeaconsRepository

    @Binds
    @Singleton
    abstract fun bindApiBeaconMapper(mapper: ApiBeaconMapper): ToDomainMapper<ApiBeacon, Beacon>

    @Binds
    @Singleton
    abstract fun bindLocalSpaceMapper(mapper: LocalDbSpaceMapper): DomainMapper<Space, LocalDbSpace>

    @Binds
    @Singleton
    abstract fun bindApiZoneMapper(mapper: ApiZonesMapper): ToDomainMapper<ApiZone, Zone>

    @Binds
    @Singleton
    abstract fun bindLocalZoneMapper(mapper: LocalDbZonesMapper): DomainMapper<Zone, LocalDbZone>

    @Binds
    @Singleton
    abstract fun bindLocalBeaconMapper(mapper: LocalDbBeaconMapper): DomainMapper<Beacon, LocalDbBeacon>
}
