/*
 * Describes the JSON body for a process-creation request, built through Moshi's generated
 * adapters. Each property maps to a snake_case key named by its Json annotation, and the nested
 * types are written as nested JSON objects inside the top-level request.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.lanlatia.odinn.common.data.AlwaysSerializeNulls
import java.util.UUID

/**
 * startAt is a plain String, so the caller chooses the timestamp format; type is Any?, so Moshi
 * picks the adapter for the value's runtime class.
 */
@JsonClass(generateAdapter = true)
@AlwaysSerializeNulls
data class ApiCreateProcessRequest(
    @Json(name = "assign_executors")
    val assignExecutors: Boolean,

    @Json(name = "command_objects")
    val commandObjects: CommandObjects,

    @Json(name = "extra")
    val extra: Extra,

    @Json(name = "manual_assign_user_id")
    val manualAssignUserId: Int?,

    @Json(name = "manual_assign_brigade_id")
    val manualAssignBrigadeId: UUID?,

    @Json(name = "object")
    val processObject: ApiObject,

    @Json(name = "start_at")
    val startAt: String,

    @Json(name = "task_objects")
    val taskObjects: TaskObjects,

    @Json(name = "template")
    val template: ApiProjectTemplate,

    @Json(name = "type")
    val type: Any?
) {
    /**
     * Having no properties, this is written as an empty JSON object, {}.
     */
    @JsonClass(generateAdapter = true)
    @AlwaysSerializeNulls
    class CommandObjects

    @JsonClass(generateAdapter = true)
    @AlwaysSerializeNulls
    data class Extra(
        @Json(name = "confirmations")
        val confirmations: List<Confirmations>
    ) {
        /**
         * Here the key "template" holds a Boolean, unlike the outer "template", which holds a
         * whole ApiProjectTemplate object.
         */
        @JsonClass(generateAdapter = true)
        @AlwaysSerializeNulls
        data class Confirmations(
            @Json(name = "command_id")
            val commandId: UUID,

            @Json(name = "command_name")
            val commandName: String,

            @Json(name = "confirmation_template_id")
            val confirmationTemplateId: UUID,

            @Json(name = "template")
            val isTemplate: Boolean,

            @Json(name = "twin_id")
            val twinId: UUID,

            @Json(name = "template_twin_id")
            val templateTwinId: UUID,

            @Json(name = "not_twin")
            val isNotTwin: Boolean,

            @Json(name = "customizables")
            val customizables: List<Customizable>,

            @Json(name = "action_id")
            val actionId: UUID?
        )
    }

    /**
     * Also property-less, so it is written as {}.
     */
    @JsonClass(generateAdapter = true)
    @AlwaysSerializeNulls
    class TaskObjects
}
