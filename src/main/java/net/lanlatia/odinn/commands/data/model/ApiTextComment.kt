package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonClass

/**
 * Body of a plain text comment.
 */
@JsonClass(generateAdapter = true)
data class ApiTextComment(val text: String)
