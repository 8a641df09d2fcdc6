/*
 * Shared UriNavType instance with the library's default Parcelable serializer bound to Uri.
 */
@file:JvmName("UriNavTypeKt")

package net.lanlatia.odinn.navtype

import android.net.Uri
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val uriNavType = UriNavType(DefaultParcelableNavTypeSerializer(Uri::class.java))
