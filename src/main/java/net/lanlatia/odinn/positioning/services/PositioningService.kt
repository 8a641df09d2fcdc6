/*
 * Holds the shared positioning state. The BLE scan callback stores the latest reading for each
 * known beacon in readings. A loop started by start() prunes those readings, turns them into a
 * weighted position, a zone and two warnings, and publishes them through the state flows. A second
 * loop posts the latest position to the server. reloadLocalData replaces the beacon and zone lists
 * as a whole. A reading counts only if its MAC is already in the loaded beacon map, so readings
 * heard before the first load are dropped.
 */
package net.lanlatia.odinn.positioning.services

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import net.lanlatia.odinn.AppConstants
import net.lanlatia.odinn.common.di.ApplicationScopeDefault
import net.lanlatia.odinn.common.services.AppStateService
import net.lanlatia.odinn.positioning.data.ApiPosition
import net.lanlatia.odinn.positioning.data.LocalDbBeaconMapper
import net.lanlatia.odinn.positioning.data.PositioningApi
import net.lanlatia.odinn.positioning.domain.model.Beacon
import net.lanlatia.odinn.positioning.domain.model.Position
import net.lanlatia.odinn.positioning.domain.model.Zone
import net.lanlatia.odinn.positioning.domain.repositories.BeaconsRepository
import net.lanlatia.odinn.positioning.domain.repositories.SpaceRepository
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository
import net.lanlatia.odinn.users.services.UserService
import timber.log.Timber

/**
 * Places the user from the RSSI of the BLE beacons around: the position is the centre of the
 * beacons seen lately, each weighted by its nearness, recalculated every
 * [AppConstants.positionRecalculationInterval] and sent to the server every
 * [AppConstants.positionSendInterval] while a user is signed in. The zone the position falls in
 * is checked against the user's duties ([wrongZoneWarning]); a mobile beacon (a moving machine)
 * close by raises [hazardClose].
 */
@Singleton
class PositioningService @Inject constructor(
    @param:ApplicationContext private val context: Context,
    @param:ApplicationScopeDefault private val appScope: CoroutineScope,
    private val positioningApi: PositioningApi,
    private val zonesRepository: ZonesRepository,
    private val preferences: SharedPreferences,
    private val appStateService: AppStateService,
    private val userService: UserService,
    private val localBeaconMapper: LocalDbBeaconMapper,
    private val beaconsRepository: BeaconsRepository,
    private val spaceRepository: SpaceRepository,
) {
    private val _positionFlow = MutableStateFlow<Position?>(null)
    val positionFlow: StateFlow<Position?> = _positionFlow

    private val _zonesFlow = MutableStateFlow<Zone?>(null)
    val zonesFlow: StateFlow<Zone?> = _zonesFlow

    private val _wrongZoneWarning = MutableStateFlow(false)
    val wrongZoneWarning: StateFlow<Boolean> = _wrongZoneWarning

    private val _hazardClose = MutableStateFlow(false)
    val hazardClose: StateFlow<Boolean> = _hazardClose

    /** Known beacons by upper-case MAC address. */
    private var beacons: Map<String, Beacon> = emptyMap()
    /**
     * recalculate searches these in list order. While the list is empty, each recalculation tries
     * to load again.
     */
    private var zones: List<Zone> = emptyList()

    /** Last reading of each beacon by upper-case MAC address. */
    private val readings = ConcurrentHashMap<String, Reading>()

    /**
     * Set once by start() and never reset, so the scan and both loops are launched at most once
     * per instance.
     */
    private var started = false

    private data class Reading(val rssi: Int, val txPower: Int, val seenAtMs: Long)

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // An absent advertised power, or one outside -100..20, falls back to DEFAULT_TX_POWER.
            val txPower = result.scanRecord?.txPowerLevel?.takeIf { it in -100..20 } ?: DEFAULT_TX_POWER
            onBeaconSeen(result.device.address, result.rssi, txPower)
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            results.forEach { onScanResult(0, it) }
        }

        override fun onScanFailed(errorCode: Int) {
            Timber.tag(TAG).w("BLE scan failed: $errorCode")
        }
    }

    /** Loads spaces, beacons and zones, starts the BLE scan and the recalculation and send loops. */
    @Synchronized
    fun start() {
        // With @Synchronized, this flag makes a second call return at once, even from another
        // thread.
        if (started) return
        started = true
        Timber.tag(TAG).d("Starting positioning")
        appScope.launch {
            // Sync failures are only logged, so positioning goes on with whatever is already
            // stored locally.
            runCatching { spaceRepository.syncSpaces() }.onFailure { Timber.tag(TAG).w(it, "Spaces sync failed") }
            runCatching { beaconsRepository.syncBeacons() }.onFailure { Timber.tag(TAG).w(it, "Beacons sync failed") }
            reloadLocalData()
            startScan()
            // This loop recalculates first and then waits. The send loop below waits first, which
            // gives the recalculation a head start.
            launch {
                while (isActive) {
                    recalculate()
                    delay(AppConstants.positionRecalculationInterval)
                }
            }
            launch {
                while (isActive) {
                    delay(AppConstants.positionSendInterval)
                    sendPosition()
                }
            }
        }
    }

    /** A beacon advertisement heard with [rssi] dBm; [txPower] is its power measured at 1 m. */
    fun onBeaconSeen(mac: String, rssi: Int, txPower: Int = DEFAULT_TX_POWER) {
        val key = mac.uppercase()
        // The scan uses no filter, so every nearby BLE device arrives here. Only loaded beacons
        // are kept, with one latest reading each.
        if (!beacons.containsKey(key)) return
        readings[key] = Reading(rssi, txPower, System.currentTimeMillis())
    }

    private suspend fun reloadLocalData() {
        // A failed load gives an empty list instead of an exception. With duplicate MACs, the last
        // beacon wins in associateBy.
        beacons = runCatching { beaconsRepository.getLocalBeacons() }.getOrDefault(emptyList())
            .map(localBeaconMapper::mapToDomain)
            .associateBy { it.mac.uppercase() }
        zones = runCatching { zonesRepository.allZones() }.getOrDefault(emptyList())
        Timber.tag(TAG).d("Loaded ${beacons.size} beacons and ${zones.size} zones")
    }

    private fun startScan() {
        try {
            // A missing Bluetooth service or adapter, or Bluetooth being off, leaves the scanner
            // null and the service without readings.
            val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            val scanner = manager?.adapter?.bluetoothLeScanner
            if (scanner == null) {
                Timber.tag(TAG).w("No BLE scanner, positioning gets no readings")
                return
            }
            val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
            scanner.startScan(null, settings, scanCallback)
        } catch (e: SecurityException) {
            Timber.tag(TAG).w(e, "No permission for the BLE scan")
        }
    }

    /** Recomputes the position, the zone and both warnings from the fresh readings. */
    internal suspend fun recalculate() {
        if (zones.isEmpty()) reloadLocalData()
        val now = System.currentTimeMillis()
        // Drops readings older than 5000 ms, so a beacon out of range stops counting within five
        // seconds.
        readings.entries.removeIf { now - it.value.seenAtMs > READING_TTL_MS }
        val seen = readings.mapNotNull { (mac, reading) ->
            beacons[mac]?.let { beacon ->
                beacon.rssi = reading.rssi
                beacon.lastseen = Clock.System.now()
                beacon to distance(reading)
            }
        }

        // Example at the default power of -59: a mobile beacon at -68 dBm gives about 2.8 m and
        // sets the flag; at -70 dBm it gives about 3.5 m and clears it.
        _hazardClose.value = seen.any { (beacon, meters) -> beacon.isMobile && meters <= HAZARD_DISTANCE_M }

        val fixed = seen.filter { !it.first.isMobile }
        // With no fixed beacon in range, the method returns here. Position, zone and wrong-zone
        // warning keep their last values, while hazardClose is still updated.
        if (fixed.isEmpty()) return
        // The space is the one of the nearest beacon; only beacons of that space count.
        val spaceId = fixed.minBy { it.second }.first.spaceId
        val inSpace = fixed.filter { it.first.spaceId == spaceId }
        // Weights are inverse distances, capped at 10 by the 0.1 m floor. Example: beacons at
        // (0,0) 1 m away and (10,0) 4 m away weigh 1 and 0.25, giving x = 2.5 / 1.25 = 2.
        val weights = inSpace.map { 1.0 / it.second.coerceAtLeast(MIN_DISTANCE_M) }
        val total = weights.sum()
        val x = inSpace.indices.sumOf { inSpace[it].first.x * weights[it] } / total
        val y = inSpace.indices.sumOf { inSpace[it].first.y * weights[it] } / total

        val zone = zones.firstOrNull { it.spaceId == spaceId && it.contains(x.toFloat(), y.toFloat()) }
        // Outside every zone, the position still carries the space id in an empty zone, which
        // sendPosition needs.
        _positionFlow.value = Position(x.toFloat(), y.toFloat(), zone ?: Zone.empty.copy(spaceId = spaceId))
        // Compared by id only, so a zone whose other fields changed under the same id is not
        // republished.
        if (zone?.id != _zonesFlow.value?.id) _zonesFlow.value = zone
        _wrongZoneWarning.value = zone != null && !isAllowedIn(zone)
    }

    /** True when the signed-in user's duties let them stay in [zone]. */
    internal fun isAllowedIn(zone: Zone): Boolean {
        // With no signed-in user the duty set is empty, so only zones listing no allowed duties
        // pass.
        val duties = userService.currentUser.value?.duties.orEmpty().map { it.id }.toSet()
        val denied = zone.deniedDuties.orEmpty().map { it.id }
        val allowed = zone.allowedDuties.orEmpty().map { it.id }
        // A denied duty wins over an allowed one. Example with duties {A, B}: a zone allowing A
        // and denying B gives false, allowing only A gives true, allowing only C gives false.
        if (denied.any { it in duties }) return false
        return allowed.isEmpty() || allowed.any { it in duties }
    }

    private suspend fun sendPosition() {
        // Returns without sending when there is no position, no signed-in user, or a space id that
        // is not a UUID. A failed request is only logged, and the next tick sends the newer
        // position.
        val position = _positionFlow.value ?: return
        if (userService.currentUser.value == null) return
        val spaceId = runCatching { UUID.fromString(position.zone.spaceId) }.getOrNull() ?: return
        runCatching {
            positioningApi.sendPosition(ApiPosition(spaceId = spaceId, x = position.x, y = position.y))
        }.onFailure { Timber.tag(TAG).w(it, "Position not sent") }
    }

    /**
     * Bounds are inclusive and accept the two corners in either order, so (5,5) lies in the zone
     * from (10,0) to (0,10).
     */
    private fun Zone.contains(x: Float, y: Float): Boolean =
        x in minOf(x0, x1)..maxOf(x0, x1) && y in minOf(y0, y1)..maxOf(y0, y1)

    /** Log-distance path loss: metres from the RSSI and the power at 1 m. */
    private fun distance(reading: Reading): Double =
        10.0.pow((reading.txPower - reading.rssi) / (10.0 * PATH_LOSS_EXPONENT))

    companion object {
        const val TAG = "PositioningService"
        // At this power an RSSI of -59 maps to exactly 1 m.
        const val DEFAULT_TX_POWER = -59
        // With 2.0, every 20 dB below the 1 m power multiplies the distance by ten: -79 dBm is 10
        // m at the default power.
        const val PATH_LOSS_EXPONENT = 2.0
        const val READING_TTL_MS = 5000L
        const val HAZARD_DISTANCE_M = 3.0
        // Readings stronger than the 1 m power give distances below 1 m. This floor keeps their
        // weight at most 10.
        const val MIN_DISTANCE_M = 0.1
    }
}
