/*
 * Maps link kinds to Android transport constants; LoRa has no such constant, so it uses -1.
 */
package net.lanlatia.odinn.networkavailability.services

import android.net.NetworkCapabilities

enum class NetworkTransport(val value: Int) {
    Lan(NetworkCapabilities.TRANSPORT_ETHERNET),
    Wireless(NetworkCapabilities.TRANSPORT_WIFI),
    Cellular(NetworkCapabilities.TRANSPORT_CELLULAR),
    Lora(-1)
}
