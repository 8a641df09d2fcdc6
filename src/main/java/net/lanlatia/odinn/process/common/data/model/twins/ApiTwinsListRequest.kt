/*
 * Request body holding one template flag, sent as the JSON key template, which is false unless
 * set.
 */
package net.lanlatia.odinn.process.common.data.model.twins

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTwinsListRequest(
    @Json(name = "template")
    val template: Boolean = false
)
