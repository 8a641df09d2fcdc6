package net.lanlatia.odinn.common.data

import com.squareup.moshi.JsonClass

/** Error body the server sends with a failed request. */
@JsonClass(generateAdapter = true)
data class ErrorResponse(val message: String)
