/*
 * Moshi model of a comment: an id, optional text, an optional attached file and a `created_at`
 * timestamp kept as a raw string.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.lanlatia.odinn.attachments.domain.models.FileListItem

@JsonClass(generateAdapter = true)
data class ApiComment(
    val id: String,
    val text: String?,
    val file: FileListItem?,
    @Json(name = "created_at")
    val createdAt: String?
)
