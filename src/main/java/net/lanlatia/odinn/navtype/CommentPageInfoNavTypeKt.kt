/*
 * Shared CommentPageInfoNavType instance using the library's default Serializable route
 * serializer.
 */
@file:JvmName("CommentPageInfoNavTypeKt")

package net.lanlatia.odinn.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val commentPageInfoNavType = CommentPageInfoNavType(DefaultSerializableNavTypeSerializer())
