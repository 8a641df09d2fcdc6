/*
 * Describes a command template as received from an API and decoded by Moshi, with a generated
 * adapter for the outer class and for each nested class. The @Json annotations map snake_case keys
 * to Kotlin properties, and "name" and "notes" fill title and description for the shared
 * interfaces. Confirmation templates form a tree through children.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID
import net.lanlatia.odinn.common.domain.Identifiable
import net.lanlatia.odinn.common.domain.Versionable
import net.lanlatia.odinn.common.domain.WithName

/**
 * The generated adapter fails the whole parse if a non-null field with no default is missing, such
 * as authorId or confirmationTemplate. Absent barcodes, zones or files keys become empty lists
 * instead. The timestamps stay as unparsed strings.
 */
@JsonClass(generateAdapter = true)
data class ApiCommandTemplate(
    override val id: UUID,
    override val revision: Int,
    @Json(name = "name") override val title: String,
    @Json(name = "notes") override val description: String?,
    @Json(name = "estimated_time") val estimatedTime: String?,
    @Json(name = "is_video_required") val isVideoRequired: Boolean,
    @Json(name = "confirmation_type_id") val confirmationTypeId: ConfirmationType? = null,
    @Json(name = "confirmation_template_id") val confirmationTemplateId: UUID?,
    val barcodes: List<ApiCommandTemplateBarcode> = emptyList(),
    val zones: List<ApiCommandTemplateZone> = emptyList(),
    val files: List<ApiCommandTemplateFile> = emptyList(),
    @Json(name = "author_id") val authorId: Long,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "updated_at") val updatedAt: String,
    @Json(name = "confirmation_template") val confirmationTemplate: ApiCommandConfirmationTemplate,
    @Json(name = "average_time") val averageTime: ApiCommandTemplateAverageTime?,
) : Identifiable, Versionable, WithName {
    /**
     * A barcode maps "name" and "notes" to title and description in the same way as the outer
     * template, so it also satisfies WithName.
     */
    @JsonClass(generateAdapter = true)
    data class ApiCommandTemplateBarcode(
        override val id: UUID,
        @Json(name = "name") override val title: String,
        @Json(name = "notes") override val description: String?,
        val code: String,
    ) : Identifiable, WithName

    @JsonClass(generateAdapter = true)
    data class ApiCommandTemplateFile(
        val id: UUID,
        val name: String,
        val url: String,
    )

    @JsonClass(generateAdapter = true)
    data class ApiCommandTemplateZone(
        override val id: UUID
    ) : Identifiable

    /**
     * Three averages are keyed last_5, last_10 and last_100, and each is required, so a partial
     * object fails to decode.
     */
    @JsonClass(generateAdapter = true)
    data class ApiCommandTemplateAverageTime(
        @Json(name = "last_5") val last5: Double,
        @Json(name = "last_10") val last10: Double,
        @Json(name = "last_100") val last100: Double,
        @Json(name = "updated_at") val updatedAt: String,
    )

    /**
     * Nodes nest through children, so one decode reads the whole tree. Since children has no
     * default, every node must carry that key, even as an empty array.
     */
    @JsonClass(generateAdapter = true)
    data class ApiCommandConfirmationTemplate(
        override val id: UUID,
        @Json(name = "confirmation_type_id") val confirmationTypeId: ConfirmationType,
        @Json(name = "parent_id") val parentId: UUID? = null,
        @Json(name = "root_id") val rootId: UUID? = null,
        val barcode: ApiCommandTemplateBarcode?,
        val children: List<ApiCommandConfirmationTemplate>,
    ) : Identifiable
}
