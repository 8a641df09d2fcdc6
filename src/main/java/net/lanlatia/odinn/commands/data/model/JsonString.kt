/*
 * Wraps a string under one "data" key, and create serializes it with the Moshi from getMoshi, so
 * create("x") yields {"data":"x"}.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.adapter
import net.lanlatia.odinn.common.data.getMoshi

@JsonClass(generateAdapter = true)
data class JsonString(
    val data: String,
) {
    companion object {
        @OptIn(ExperimentalStdlibApi::class)
        private fun getAdapter() = getMoshi().adapter<JsonString>()

        fun create(data: String): String = getAdapter().toJson(JsonString(data))
    }
}
