/*
 * Request body holding a status string and a float sent as quantifiable_value.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiEditConfirmationRequest(

    @Json(name = "status")
    val status: String,

    @Json(name = "quantifiable_value")
    val value: Float
)
