/*
 * Holds one confirmation template decoded from JSON by Moshi, with each property bound to its
 * snake_case key through @Json. It carries ids, ordering, timing bounds, flags and optional nested
 * params, and has no behavior of its own.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter throws JsonDataException when a non-null property such as id or order is
 * missing or null. Properties typed Any? accept any JSON value, so numbers arrive as Double and
 * objects as Map.
 */
@JsonClass(generateAdapter = true)
data class ApiConfirmationTemplate(
    @Json(name = "author_id")
    val authorId: Int,
    @Json(name = "company_id")
    val companyId: String,
    @Json(name = "confirmation_object_id")
    val confirmationObjectId: Any?,
    @Json(name = "confirmation_type_id")
    val confirmationTypeId: String,
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "deleted_at")
    val deletedAt: Any?,
    @Json(name = "id")
    val id: String,
    @Json(name = "is_ml_used")
    val isMlUsed: Any?,
    @Json(name = "is_quantifiable")
    val isQuantifiable: Boolean,
    @Json(name = "max_delay")
    val maxDelay: Any?,
    @Json(name = "max_duration")
    val maxDuration: Any?,
    @Json(name = "min_delay")
    val minDelay: Any?,
    @Json(name = "min_duration")
    val minDuration: Any?,
    @Json(name = "order")
    val order: Int,
    @Json(name = "params")
    val params: ApiConfirmationTemplateParams?,
    @Json(name = "parent_id")
    val parentId: String?,
    @Json(name = "quantifiable_objects_field_key")
    val quantifiableObjectsFieldKey: String?,
    @Json(name = "root_id")
    val rootId: String,
    @Json(name = "string_value")
    val stringValue: String?,
    @Json(name = "updated_at")
    val updatedAt: String
)
