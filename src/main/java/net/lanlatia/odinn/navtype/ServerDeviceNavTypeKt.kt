/*
 * Shared ServerDeviceNavType instance using the library's default Parcelable serializer for
 * ServerDevice.
 */
@file:JvmName("ServerDeviceNavTypeKt")

package net.lanlatia.odinn.navtype

import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import no.nordicsemi.android.kotlin.ble.core.ServerDevice

val serverDeviceNavType = ServerDeviceNavType(
    DefaultParcelableNavTypeSerializer(ServerDevice::class.java)
)
