/*
 * Holds two JSON flags, template and not_twin, each defaulting to false when its key is absent.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiConfirmationTemplateParams(
    @Json(name = "template")
    val template: Boolean = false,
    @Json(name = "not_twin")
    val notTwin: Boolean = false,
)
