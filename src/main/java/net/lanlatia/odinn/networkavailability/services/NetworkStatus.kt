/*
 * Immutable snapshot of link availability, where each wired, wireless or cellular link counts as
 * up while its counter is positive.
 */
package net.lanlatia.odinn.networkavailability.services

data class NetworkStatus(
    val lan_stat: Stat = Stat(0),
    val wirelessLan_stat: Stat = Stat(0),
    val cellular_stat: Stat = Stat(0),
    val lora: Boolean = false,
    val currentTransport: NetworkTransport? = null,
) {
    val lan = lan_stat.status
    val wirelessLan = wirelessLan_stat.status
    val cellular = cellular_stat.status
    val noConnectivity = !lan && !wirelessLan && !cellular && !lora

    /**
     * True when LoRa is the sole available link.
     */
    val isOnlyLora: Boolean = !lan && !wirelessLan && !cellular && lora

}
