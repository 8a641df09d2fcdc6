/*
 * Describes the checklist JSON that Moshi parses from the API. A checklist holds one template, and
 * the template holds its variants. Each variant has an item type, and may also have a list of
 * options and numeric or regex constraints. The nested enums map the lowercase strings sent over
 * the wire to constants through @Json names.
 */
package net.lanlatia.odinn.checklists.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.UUID

import net.lanlatia.odinn.common.domain.Identifiable

/**
 * Moshi parses notes as Any?, so it may be a Map, List, String, Double, Boolean or null.
 */
@JsonClass(generateAdapter = true)
data class ApiChecklist(
    override val id: UUID,
    val notes: Any?,
    val template: ApiChecklistTemplate,
) : Identifiable {
    @JsonClass(generateAdapter = true)
    data class ApiChecklistTemplate(
        override val id: UUID,
        val name: String?,
        @Json(name = "is_full_required")
        val isFullRequired: Boolean,
        val variants: List<Variant>
    ) : Identifiable {
        /**
         * Fields with defaults become null when absent from the JSON; id and type must be present.
         */
        @JsonClass(generateAdapter = true)
        data class Variant(
            override val id: UUID,
            val model: Model? = null,
            val name: String? = null,
            val type: ItemType,
            @Json(name = "is_photo_required")
            val isPhotoRequired: Boolean? = null,
            @Json(name = "ok_type")
            val normType: NormConstraintType? = null,
            val constraints: Constraints? = null
        ) : Identifiable {
            /**
             * Each option pairs a label with an integer value. Its optional norm marks the choice
             * as ok, warn or fail.
             */
            @JsonClass(generateAdapter = true)
            data class Model(val options: List<Option>) {
                @JsonClass(generateAdapter = true)
                data class Option(val name: String, val value: Int, val norm: NormType? = null)
            }

            /**
             * normFrom and normTo come from ok_from and ok_to, the bounds of the acceptable range.
             */
            @JsonClass(generateAdapter = true)
            data class Constraints(
                val max: Double? = null,
                val min: Double? = null,
                val regex: String? = null,
                val step: Double? = null,
                @Json(name = "ok_to")
                val normTo: Double? = null,
                @Json(name = "ok_from")
                val normFrom: Double? = null,
            )
        }
    }

    /**
     * Moshi throws JsonDataException for a type string that is not listed here.
     */
    enum class ItemType {
        @Json(name = "bool")
        Bool,
        @Json(name = "radio")
        Radio,
        @Json(name = "multi")
        @Suppress("EnumEntryName")
        Multi,
        @Json(name = "text")
        Text,
        @Json(name = "line")
        Line,
        @Json(name = "int")
        Int,
        @Json(name = "float")
        Float
    }

    enum class NormType {
        @Json(name = "ok")
        Norm,
        @Json(name = "warn")
        Warning,
        @Json(name = "fail")
        NotNorm
    }
    /**
     * Says how a value is judged acceptable: inside a range, filled in, or left empty.
     */
    enum class NormConstraintType {
        @Json(name = "range")
        Range,
        @Json(name = "present")
        Present,
        @Json(name = "empty")
        Empty,
    }
}
