/*
 * A Moshi adapter that writes a URL as its string form and parses strings back into URLs. getMoshi
 * registers it.
 */
package net.lanlatia.odinn.common.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UrlJsonAdapter @Inject constructor() : JsonAdapter<URL, String> {
    @ToJson
    override fun toJson(value: URL): String = value.toString()

    @FromJson
    override fun fromJson(input: String): URL =
        URL(input)
}
