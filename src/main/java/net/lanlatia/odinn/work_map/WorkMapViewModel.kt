/*
 * Loads the stored space, its beacons and its zones once, on the IO dispatcher, when the view
 * model is created. It exposes them as state flows alongside the live position from the
 * positioning service. Collectors first see null and empty lists. The space is published before
 * the beacons and zones, so collectors may briefly see a space with no beacons or zones. Nothing
 * reloads the data afterwards.
 */
package net.lanlatia.odinn.work_map

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.lanlatia.odinn.positioning.data.LocalDbBeaconMapper
import net.lanlatia.odinn.positioning.data.LocalDbSpaceMapper
import net.lanlatia.odinn.positioning.domain.model.Beacon
import net.lanlatia.odinn.positioning.domain.model.Position
import net.lanlatia.odinn.positioning.domain.model.Space
import net.lanlatia.odinn.positioning.domain.model.Zone
import net.lanlatia.odinn.positioning.domain.repositories.BeaconsRepository
import net.lanlatia.odinn.positioning.domain.repositories.SpaceRepository
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository
import net.lanlatia.odinn.positioning.services.PositioningService

@HiltViewModel
class WorkMapViewModel @Inject constructor(
    private val spaceRepository: SpaceRepository,
    private val localDbSpaceMapper: LocalDbSpaceMapper,
    private val beaconsRepository: BeaconsRepository,
    private val localDbBeaconMapper: LocalDbBeaconMapper,
    private val zonesRepository: ZonesRepository,
    positioningService: PositioningService
) : ViewModel() {

    /**
     * Stays null when no space is stored or when loading fails.
     */
    private val _spaceMap = MutableStateFlow<Space?>(null)
    val spaceMap: StateFlow<Space?> = _spaceMap

    private val _beacons = MutableStateFlow<List<Beacon>>(listOf())
    val beacons: StateFlow<List<Beacon>> = _beacons

    private val _zones = MutableStateFlow<List<Zone>>(listOf())
    val zones: StateFlow<List<Zone>> = _zones

    /**
     * Passed through unchanged from the positioning service; this view model never writes it.
     */
    val position: StateFlow<Position?> = positioningService.positionFlow

    init {
            viewModelScope.launch (Dispatchers.IO) {
                // Any non-fatal exception is caught and logged, so a failure
                // leaves the flows at their last emitted values.
                Either.catch {
                   // A null space skips the whole block, so all three flows keep their initial
                   // values.
                   spaceRepository.getSpace()?.let { dbSpaceModel ->
                       _spaceMap.emit(localDbSpaceMapper.mapToDomain(dbSpaceModel))
                       // Both the beacon and zone lookups key on the space id converted to a
                       // string.
                       beaconsRepository.getBeaconsBySpaceId(dbSpaceModel.id.toString())
                           .let { list ->
                               _beacons.emit(list.map { localDbBeaconMapper.mapToDomain(it) })
                           }
                       // Zones are emitted as the repository returns them, with no mapper, unlike
                       // the space and the beacons.
                       _zones.emit(zonesRepository.getZonesBySpaceId(dbSpaceModel.id.toString()))
                   }

                }.fold({ Log.e("WorkMapViewModel", "Failed to load work map", it) }, {})

        }
    }
}
