/*
 * Holds one confirmation record decoded from snake_case API JSON, with each key mapped to a Kotlin
 * property by its @Json name. Properties typed Any? accept any JSON value, and Moshi turns them
 * into generic maps, lists, strings, doubles, booleans or null, so callers must cast them before
 * use.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter throws JsonDataException when any non-null property without a default,
 * such as id, rootId or order, is missing or null in the JSON. Absent nullable keys, such as the
 * ml fields, simply decode to null.
 */
@JsonClass(generateAdapter = true)
data class ApiConfirmation(
    @Json(name = "author_id") val authorId: Int,
    @Json(name = "company_id") val companyId: String,
    @Json(name = "confirmation_type_id") val confirmationTypeId: String,
    @Json(name = "confirmed_at") val confirmedAt: Any?,
    @Json(name = "confirmed_by_id") val confirmedById: Any?,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "data") val data: Any?,
    @Json(name = "id") val id: String,
    @Json(name = "is_quantifiable") val isQuantifiable: Boolean,
    @Json(name = "max_delay") val maxDelay: Any?,
    @Json(name = "max_duration") val maxDuration: Any?,
    @Json(name = "min_delay") val minDelay: Any?,
    @Json(name = "min_duration") val minDuration: Any?,
    @Json(name = "object_id") val objectId: String?,
    @Json(name = "order") val order: Int,
    @Json(name = "params") val params: Any?,
    @Json(name = "parent_id") val parentId: Any?,
    @Json(name = "quantifiable_objects_field_key") val quantifiableObjectsFieldKey: Any?,
    @Json(name = "quantifiable_current_value") val quantifiableCurrentValue: Float?,
    @Json(name = "quantifiable_target_value") val quantifiableTargetValue: String?,
    @Json(name = "root_id") val rootId: String,
    @Json(name = "string_value") val stringValue: Any?,
    @Json(name = "updated_at") val updatedAt: String,
    @Json(name = "is_ml_used") val isMlUsed: Boolean?,
    @Json(name = "ml_model_id") val mlModelId: String?,
    @Json(name = "ml_weight_id") val mlWeightId:String?,
    @Json(name = "ml_class") val mlClass: String?,
    @Json(name = "ml_weight") val mlWeight: Float?,
    @Json(name = "ml_model_url") val mlModelUrl: String?
)
