/*
 * Maps the server's JSON for a space to Kotlin with Moshi. Snake_case keys are renamed through
 * @Json, and the notes key fills description. Every property is nullable and defaults to null, so
 * a missing key decodes as null rather than failing. The nested Image carries the plan picture's
 * file metadata.
 */
package net.lanlatia.odinn.positioning.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A space (a floor plan) as the server sends it; the plan picture is in [image]. */
@JsonClass(generateAdapter = true)
data class ApiSpace(
    @Json(name = "author_id") val authorId: Int? = null,
    @Json(name = "company_id") val companyId: String? = null,
    val height: Float? = null,
    val id: String? = null,
    val image: Image? = null,
    @Json(name = "image_offset_x") val imageOffsetX: Int? = null,
    @Json(name = "image_offset_y") val imageOffsetY: Int? = null,
    @Json(name = "image_scale") val imageScale: Int? = null,
    val name: String? = null,
    val width: Float? = null,
    val zones: List<ApiZone>? = null,
    @Json(name = "notes") val description: String? = null,
) {
    /**
     * The timestamps created_at and updated_at stay raw strings, not parsed values. The is_audio,
     * is_document, is_image and is_video flags are each separately nullable.
     */
    @JsonClass(generateAdapter = true)
    data class Image(
        @Json(name = "author_id") val authorId: Int? = null,
        @Json(name = "company_id") val companyId: String? = null,
        @Json(name = "created_at") val createdAt: String? = null,
        val height: Int? = null,
        val id: String? = null,
        @Json(name = "is_audio") val isAudio: Boolean? = null,
        @Json(name = "is_document") val isDocument: Boolean? = null,
        @Json(name = "is_image") val isImage: Boolean? = null,
        @Json(name = "is_video") val isVideo: Boolean? = null,
        val mime: String? = null,
        val name: String? = null,
        @Json(name = "object_id") val objectId: String? = null,
        @Json(name = "object_type") val objectType: String? = null,
        val preview: String? = null,
        val size: Int? = null,
        val thumbnail: String? = null,
        val title: String? = null,
        @Json(name = "updated_at") val updatedAt: String? = null,
        val url: String? = null,
        val width: Int? = null,
    )
}
