/*
 * Models a standard comment from the API. Its JSON keys text and notes map to the title and
 * description that it exposes through WithName.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID
import net.lanlatia.odinn.common.domain.Identifiable
import net.lanlatia.odinn.common.domain.Versionable
import net.lanlatia.odinn.common.domain.WithName

/**
 * Only id, title and revision are non-null, so their keys are required. The other fields may be
 * missing or null.
 */
@JsonClass(generateAdapter = true)
data class ApiStandardComment(
    override val id: UUID,

    @Json(name = "text")
    override val title: String,

    @Json(name = "notes")
    override val description: String?,

    @Json(name = "text_html")
    val textHtml: String?,

    @Json(name = "is_confirmation")
    val isConfirmation: Boolean?,

    @Json(name = "is_photo_required")
    val isPhotoRequired: Boolean?,

    @Json(name = "updated_at")
    val updatedAt: String?,

    override val revision: Int
) : Identifiable, Versionable, WithName
