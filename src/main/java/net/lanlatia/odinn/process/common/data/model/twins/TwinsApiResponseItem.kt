/*
 * One entry of a twins list response. It carries id, name and template_id, plus attrs mapped to
 * attributes and a list of actions; every field may be null.
 */
package net.lanlatia.odinn.process.common.data.model.twins

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwinsApiResponseItem(
    @Json(name = "id")
    val id: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "template_id")
    val templateId: String?,
    @Json(name = "attrs")
    val attributes: List<TwinsApiResponseItemAttr>?,
    @Json(name = "actions")
    val actions: List<TwinsApiResponseItemAction>?
)
