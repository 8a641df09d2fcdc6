/*
 * Describes one guideline record as Moshi decodes it, with a nested list of content blocks; every
 * property is nullable, so an absent or null JSON field just leaves it null.
 */
package net.lanlatia.odinn.updater.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiGuideline(
    @Json(name = "accept_text")
    val acceptText: String?,
    val blocks: List<Block?>?,
    val id: UUID?,
    val name: String?,
    val notes: Any?,
    @Json(name = "object_id")
    val objectId: UUID?,
    @Json(name = "object_type")
    val objectType: String?
) {
    @JsonClass(generateAdapter = true)
    data class Block(
        val html: String?,
        val text: String?,
        val title: String?,
        val type: String?
    )
}
