package net.lanlatia.odinn.navtype

import android.net.Uri
import android.util.Base64

// Route encoding helpers, in the form compose-destinations uses for its own nav types (its own
// copies are internal to the library).

/** Percent-encodes the string so it can stand as one route segment or query value. */
fun String.encodeForRoute(): String = Uri.encode(this)

/** Bytes as URL-safe Base64 without line breaks. */
fun ByteArray.toBase64Str(): String = Base64.encodeToString(this, Base64.URL_SAFE or Base64.NO_WRAP)

/** The bytes of a string made by [toBase64Str]. */
fun String.base64ToByteArray(): ByteArray =
    Base64.decode(toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)
