/*
 * Moshi-serialised request body: an attribute value plus a template flag, false by default.
 */
package net.lanlatia.odinn.commands.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateAttrBody(
    val template: Boolean = false,
    val value: String
)
