/*
 * Tracks which network transports the device has and which one is current, and publishes both as
 * state flows. A callback per transport type (cellular, wireless, LAN, each with internet
 * capability) adjusts the matching stat field of NetworkStatus. The default network callback picks
 * the current transport and falls back to Lora when the LoRa network is joined. LoraService's join
 * state is mirrored into the status, and a collector makes Lora current whenever the status
 * reports isOnlyLora. updateCurrent is the single writer of the current transport and keeps both
 * flows in step.
 */
package net.lanlatia.odinn.networkavailability.services

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.lora.services.LoraService

import timber.log.Timber

@Singleton
class NetworkStateService @Inject constructor(
    @ApplicationContext val context: Context,
    @ApplicationScopeIO val appScope: CoroutineScope,
    val loraService: LoraService
) {

    private val _statusFlow = MutableStateFlow(NetworkStatus())
    val networkStatusFlow: StateFlow<NetworkStatus> = _statusFlow

    private val _currentTransportFlow = MutableStateFlow<NetworkTransport?>(null)
    val currentTransportFlow: StateFlow<NetworkTransport?> = _currentTransportFlow


    /**
     * The `!!` makes construction throw if the system returns no ConnectivityManager, so the
     * service cannot exist without one.
     */
    private val connectivityManager: ConnectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

    init {
        // Follows the system default network only, so the transport it sets describes the network
        // apps use by default, not every connected one.
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                network.networkHandle
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // When the default network goes away, Lora becomes current if it is joined;
                // otherwise current becomes null, which handleMultipleTransports treats as
                // offline.
                if (_statusFlow.value.lora) {
                    updateCurrent(NetworkTransport.Lora)
                } else {
                    updateCurrent(null)
                }
            }

            override fun onCapabilitiesChanged(network: Network, cap: NetworkCapabilities) {
                // Checks run in priority order: a network reporting both wireless and cellular
                // transports maps to Wireless because that branch is tested first. Lora is chosen
                // only when no IP transport matches and the status says LoRa is joined.
                val currentTransport = when {
                    cap.hasTransport(NetworkTransport.Lan.value) -> {
                        NetworkTransport.Lan
                    }
                    cap.hasTransport(NetworkTransport.Wireless.value) -> {
                        NetworkTransport.Wireless
                    }
                    cap.hasTransport(NetworkTransport.Cellular.value) -> {
                        NetworkTransport.Cellular
                    }
                    _statusFlow.value.lora -> {
                        NetworkTransport.Lora
                    }
                    else -> null
                }
                updateCurrent(currentTransport)
            }
        })

        // collect on a StateFlow never completes, so this logger lives as long as appScope and
        // prints every distinct status.
        appScope.launch {
            withContext(Dispatchers.Default) {
                networkStatusFlow.collect {
                    Timber.tag(TAG).d("$it Additional: ${it.lan}, ${it.wirelessLan}, ${it.cellular}")
                }
            }
        }

        // Update if only lora
        appScope.launch {
            _statusFlow.collect { status ->
                if (status.isOnlyLora) {
                    updateCurrent(NetworkTransport.Lora)
                }
            }
        }

        appScope.launch {
            // The status is seeded from the current join value before collecting, and `== true`
            // maps a null join state to false.
            _statusFlow.update { it.copy(lora = loraService.joinedNetwork.value == true) }
            loraService.joinedNetwork.collect { isConnected ->
                _statusFlow.update { it.copy(lora = isConnected == true) }
            }
        }

        // Each registration runs only after the flows above exist, because its callbacks write
        // into _statusFlow.
        registerNetworkCallbackForTransport(NetworkTransport.Cellular)
        registerNetworkCallbackForTransport(NetworkTransport.Wireless)
        registerNetworkCallbackForTransport(NetworkTransport.Lan)
    }

    /**
     * Only logs the active network and returns nothing.
     */
    fun getNetwork() {
        Timber.tag(TAG).d("${connectivityManager.activeNetwork}")
    }

    /**
     * null runs onOffline, Lora runs onLora, and every IP transport runs onOther. onLora and
     * onOffline do nothing by default.
     */
    fun handleMultipleTransports(onLora: () -> Unit = {}, onOther: () -> Unit, onOffline: () -> Unit = {}) {
        // Reads the current value once when called, so the chosen callback reflects that moment
        // only and later changes do not re-run it.
        when (currentTransportFlow.value) {
            null -> {
                onOffline.invoke()
            }
            NetworkTransport.Lora -> {
                onLora.invoke()
            }
            else -> {
                onOther.invoke()
            }
        }
    }

    /**
     * One request per transport type, so an available or lost network of that type always updates
     * the same stat field.
     */
    private fun registerNetworkCallbackForTransport(transport: NetworkTransport) {
        val req = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(transport.value)
            .build()
        connectivityManager.registerNetworkCallback(
            req,
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    addNetworkToFlow(transport.value)
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    removeNetworkFromFlow(transport.value)
                }
            }
        )
    }

    private fun addNetworkToFlow(transport: Int) {
        updateFlow(transport, true)
    }

    private fun removeNetworkFromFlow(transport: Int) {
        updateFlow(transport, false)
    }

    /**
     * add defaults to false, so a call without it is treated as a removal.
     */
    private fun updateFlow(network: Int, add: Boolean = false) {
        _statusFlow.update { updateStatus(it, network, add) }
    }

    /**
     * Both flows receive the same value, the status first, so collectors of either see a matching
     * current transport.
     */
    private fun updateCurrent(current: NetworkTransport?) {
        _statusFlow.update { it.copy(currentTransport = current) }
        _currentTransportFlow.value = current
    }

    /**
     * The transport is matched against each NetworkTransport value in turn; any other value, such
     * as Lora's, returns the status unchanged.
     */
    private fun updateStatus(status: NetworkStatus, transport: Int, add: Boolean): NetworkStatus {

        Timber.tag(TAG).d("Status update, $add, $transport")

        val updatedNs = if (transport == NetworkTransport.Lan.value) {
            status.copy(
                lan_stat = if (add) {
                    status.lan_stat.add()
                } else {
                    status.lan_stat.remove()
                }
            )
        } else if (transport == NetworkTransport.Wireless.value) {
            status.copy(
                wirelessLan_stat = if (add) {
                    status.wirelessLan_stat.add()
                } else {
                    status.wirelessLan_stat.remove()
                }
            )
        } else if (transport == NetworkTransport.Cellular.value) {
            status.copy(
                cellular_stat = if (add) {
                    status.cellular_stat.add()
                } else {
                    status.cellular_stat.remove()
                }
            )
        } else {
            status
        }

        return updatedNs
    }

    companion object {
        const val TAG = "NetworkStateService"
    }

}
