/*
 * One listed file: title, location, and an optional MIME type.
 */
package net.lanlatia.odinn.attachments.domain.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileListItem(
    val title: String,
    val url: String,
    val mime: String? = null,
)
