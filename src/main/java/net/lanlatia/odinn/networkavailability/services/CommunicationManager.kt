/*
 * Switches Wi-Fi on or off to match whether the current positioning zone has Wi-Fi available, and
 * joins a preferred saved network when switching it on. Construction starts three collectors on
 * the application scope: one caches the latest network status, one copies each non-null zone's
 * isWifiAvailable into a state flow, and one acts on that flow. The collector only acts when the
 * enforce preference is set and startManagingWifi has been called. Both preferences are read once,
 * at construction.
 */
package net.lanlatia.odinn.networkavailability.services

import android.content.Context
import android.content.SharedPreferences
import android.net.wifi.WifiManager

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import net.lanlatia.odinn.common.di.ApplicationScopeDefault
import net.lanlatia.odinn.positioning.services.PositioningService

import timber.log.Timber

@Singleton
class CommunicationManager @Inject constructor(
    @ApplicationContext
    val context: Context,
    @ApplicationScopeDefault
    val appScope: CoroutineScope,

    private val positioning: PositioningService,
    private val networkState: NetworkStateService,
    private val preferences: SharedPreferences
) {

    /**
     * Checked on each emission, so a change that arrives while this is false is dropped and is not
     * replayed on activation.
     */
    private var isActivated = false

    /**
     * Starts false, and StateFlow drops equal consecutive values, so Wi-Fi is toggled only when
     * availability changes.
     */
    private val _currentWifiInZone = MutableStateFlow<Boolean>(false)
    val currentWifiInZone: StateFlow<Boolean>
        get() = _currentWifiInZone

    private lateinit var wifiManager: WifiManager
    private var currentNetworkStatus = NetworkStatus()

    init {
        wifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        Timber.tag(TAG).d("Created")

        appScope.launch {
            networkState.networkStatusFlow.collect {
                Timber.tag(TAG).d(it.toString())
                currentNetworkStatus = it
            }
        }

        val enforcePref = preferences.getBoolean("positioning_enforce_wifi", false)
        // For example, a stored value of "home, office" becomes the two entries "home" and
        // "office", each wrapped in double quotes.
        val networksPref =
            preferences.getString("positioning_prefferred_ssids", "")
        // Configured network SSIDs are stored wrapped in double quotes
        val networksArray =
            networksPref?.split(',')?.map { "\"" + it.trim() + "\"" }?.toList() ?: emptyList()

        appScope.launch {
            // Null zones are skipped, so the last known availability stays in effect.
            positioning.zonesFlow.collect { zone ->
                zone?.let { z -> _currentWifiInZone.value = z.isWifiAvailable }
            }
        }
        appScope.launch {
            currentWifiInZone.collect {
                if (enforcePref && isActivated) {
                    wifiManager.setWifiEnabled(it)
                    // This suspends the collector, so later emissions wait until the network
                    // selection below finishes.
                    delay(1_000)

                    Timber.tag(TAG).d(networksArray.toString())
                    val configuredNetworks = wifiManager.configuredNetworks
                    // The first preferred match, in the system's order, is enabled with true,
                    // which disables the other saved networks.
                    val filteredNetworks =
                        configuredNetworks.filter { networksArray.contains(it.SSID) }
                    if (it && filteredNetworks.isNotEmpty())
                        wifiManager.enableNetwork(filteredNetworks.first().networkId, true)
                }
            }
        }
    }

    fun startManagingWifi() {
        isActivated = true
    }

    fun stopManagingWifi() {
        isActivated = false
    }

    companion object {
        const val TAG = "CommunicationManager"
    }
}
