/*
 * Holds the required is_main flag that ApiDuty carries as its pivot.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDutyPivot(
    @Json(name = "is_main") val isMain: Boolean
)
