/*
 * Notification payload holding an HTML body and its tag-stripped text, both optional.
 */
package net.lanlatia.odinn.notifications.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiNotificationData(
    val html: String?,
    @Json(name = "html_without_tags") val htmlNoTags: String?,
)
