package net.lanlatia.odinn.common.core

import kotlinx.serialization.json.Json

/** The app's kotlinx-serialization Json: lenient on input, unknown keys ignored. */
val json: Json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    encodeDefaults = true
    explicitNulls = false
}
