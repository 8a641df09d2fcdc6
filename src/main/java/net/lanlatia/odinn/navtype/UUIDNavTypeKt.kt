/*
 * Shared UUIDNavType instance, built with the library's default Serializable route serializer.
 */
@file:JvmName("UUIDNavTypeKt")

package net.lanlatia.odinn.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val uUIDNavType = UUIDNavType(DefaultSerializableNavTypeSerializer())
