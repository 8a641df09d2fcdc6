/*
 * Keeps zones in sync between the positioning API and the local database and serves them to the
 * domain layer. getZones refreshes the database from the network in the background, rewriting
 * zone-to-duty links through processZone. getZonesBySpaceId and allZones read zones back and
 * attach their duties and a permission text built by mapDuties. fetchZone resolves one zone from
 * the database, or else the network, and publishes it through the zone state flow.
 */
package net.lanlatia.odinn.positioning.data

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.runCatching
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.common.domain.DomainMapper
import net.lanlatia.odinn.common.domain.ToDomainMapper
import net.lanlatia.odinn.positioning.domain.model.Zone
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository
import net.lanlatia.odinn.users.data.model.ApiDuty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject

class ZonesRepositoryImpl @Inject constructor(
    private val positioningApi: PositioningApi,
    private val zonesDao: ZonesDao,
    @ApplicationScopeIO private val ioScope: CoroutineScope,
    private val apiMapper: ToDomainMapper<ApiZone, Zone>,
    private val localDbMapper: DomainMapper<Zone, LocalDbZone>,
) : ZonesRepository {

    /**
     * Stays null until fetchZone finds a zone; a failed fetch leaves the previous value in place.
     */
    private val _zone = MutableStateFlow<Zone?>(null)
    override val zone: StateFlow<Zone?> = _zone

    /** Zones of the last finished refresh. */
    @Volatile
    private var loadedZones: List<Zone> = listOf()

    /**
     * Returns the zones of the last finished refresh at once and starts a new refresh; the
     * fetched zones land in the database once the background job finishes.
     */
    override fun getZones(): List<Zone> {
        // The refresh runs on its own scope, so the caller never waits: the first call returns an
        // empty list, and later calls return the zones of the previous completed refresh.
        MainScope().launch(Dispatchers.IO) {
            // Only page 1 is requested; a thrown exception becomes an Err and ends the job without
            // any change.
            val result = runCatching { positioningApi.getZones(1) }
            if (result !is Ok) return@launch
            val entities = result.value.body()?.entities ?: return@launch
            // Links are cleared only once new zones have arrived, so a failed or empty response
            // keeps the stored ones.
            zonesDao.clearZonesToDutiesLinks()
            entities.forEach { processZone(it) }
            // Assigned only after every zone has been processed, so an exception mid-way keeps the
            // previous list.
            loadedZones = entities.map { apiMapper.mapToDomain(it) }
        }
        return loadedZones
    }

    private suspend fun processZone(apiZone: ApiZone) = withContext(Dispatchers.IO) {
        Timber.tag("ZonesRepositoryImpl").d("processing zone: ${apiZone.name}")
        // The API zone passes through the domain model before becoming a database row, so a field
        // the domain model lacks is not stored.
        zonesDao.add(localDbMapper.mapFromDomain(apiMapper.mapToDomain(apiZone)))
        // Each duty row is written before its cross-reference, with isAllowed recording which list
        // it came from; a null list adds nothing.
        apiZone.allowedDuties?.forEach { d ->
            zonesDao.addDuty(d.toLocal())
            zonesDao.addDutyToZone(
                LocalZonesDutiesCrossRef(
                    zoneId = apiZone.id,
                    dutyId = d.id,
                    isAllowed = true
                )
            )
        }
        apiZone.deniedDuties?.forEach { d ->
            zonesDao.addDuty(d.toLocal())
            zonesDao.addDutyToZone(
                LocalZonesDutiesCrossRef(
                    zoneId = apiZone.id,
                    dutyId = d.id,
                    isAllowed = false
                )
            )
        }
    }

    override fun requestZones() {
        TODO("Not yet implemented")
    }

    override suspend fun isZoneExists(id: UUID): Boolean = zonesDao.isZoneExist(id)

    override suspend fun getZonesBySpaceId(spaceId: String): List<Zone> =
        withContext(Dispatchers.IO) {
            // A null DAO result is treated as no zones.
            val localZones = zonesDao.getZonesBySpaceId(spaceId) ?: emptyList()
            localZones.map {
                val constrains = mapDuties(zone = it)
                localDbMapper.mapToDomain(it.zone).copy(
                    allowedDuties = constrains.first,
                    deniedDuties = constrains.second,
                    constraintText = constrains.third
                )
            }
        }

    /**
     * Splits a zone's duties by their stored allowance flag, with one DAO query per duty, and
     * builds the permission text.
     */
    private suspend fun mapDuties(zone: ZoneWithDuties): Triple<List<ApiDuty>, List<ApiDuty>, String> = withContext(Dispatchers.IO) {
        var aList = listOf<ApiDuty>()
        var dList = listOf<ApiDuty>()
        zone.duties.forEach { d ->
            if (zonesDao.getDutyAllowance(zoneId = zone.zone.id, dutyId = d.id)) {
                aList = aList + listOf(ApiDuty(id = d.id, name = d.name))
            } else {
                dList = dList + listOf(ApiDuty(id = d.id, name = d.name))
            }
        }
        val allDuties = zone.duties.map { it.id }
        val allowedDuties = aList.map { it.id }
        val deniedDuties = dList.map { it.id }
        // Both id lists come from zone.duties, so the last text is returned only when the zone has
        // no duties or every duty is allowed. For example, duty A allowed and duty B denied gives
        // the first text, and so does a zone whose duties are all denied.
        val permit =
            if (allowedDuties.isNotEmpty() || deniedDuties.isNotEmpty()) {
                if (allowedDuties.none { allDuties.contains(it) }) {
                    "Запрещено"
                } else if (deniedDuties.any { allDuties.contains(it) }) {
                    "Запрещено"
                } else {
                    "Разрешено"
                }
            } else "Разрешено"
        return@withContext Triple(aList, dList, permit)
    }

    /**
     * Same assembly as getZonesBySpaceId, but over every stored zone.
     */
    override suspend fun allZones(): List<Zone> {
        return zonesDao.getZonesWithDuties().map {
            val constrains = mapDuties(zone = it)
            localDbMapper.mapToDomain(it.zone).copy(
                allowedDuties = constrains.first,
                deniedDuties = constrains.second,
                constraintText = constrains.third
            )
        }
    }

    override suspend fun fetchZone(zoneId: UUID) {
        Timber.tag(TAG).e("fetchZone")
        // Launched on the injected scope, so the function returns before the zone is loaded;
        // callers read the result from zone.
        ioScope.launch {
            val localzone = zonesDao.getById(zoneId)
            // A stored zone takes priority, so the network is used only for zones not yet in the
            // database.
            if (localzone != null) {
                _zone.value = localDbMapper.mapToDomain(localzone)
                return@launch
            }
            val result = runCatching {
                positioningApi.FetchZone(zoneId)
            }
                .andThen { it.responseToResultMapper(ResponseError("Error barcode fetching")) }
            if (result is Err) {
                return@launch
            }
            val zoneValue = (result as Ok).value
            Timber.tag(TAG).e("zone: $zoneValue")
            // Stored locally so the next fetchZone for this id is served from the database.
            zonesDao.add(localDbMapper.mapFromDomain(apiMapper.mapToDomain(zoneValue)))
            _zone.value = apiMapper.mapToDomain(zoneValue)
        }
    }

    override fun isUpToDate(): Boolean {
        TODO("Not yet implemented")
    }

    companion object {
        private val TAG = ZonesRepositoryImpl::class.simpleName ?: ""
    }
}
