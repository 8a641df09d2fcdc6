/*
 * Describes the JSON shape of a command as Moshi codegen classes, mapping snake_case keys onto
 * Kotlin properties. ApiCommand nests a task, an object, a project, an optional template, an
 * author and an optional confirmation tree whose device params carry extra attribute lists.
 * Timestamps stay raw strings, so any date parsing happens outside these types. Nullable
 * properties accept a missing or null key, while non-null ones without a default make the
 * generated adapter throw when the key is absent or null.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID
import net.lanlatia.odinn.common.domain.Identifiable
import net.lanlatia.odinn.templates.data.model.ConfirmationType

@JsonClass(generateAdapter = true)
data class ApiCommand(
    override val id: UUID,
    @Json(name = "template_id") val templateId: UUID,
    @Json(name = "template") val template: ApiTemplate?,
    @Json(name = "updated_at") val updatedAt: String,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "started_at") val startAt: String?,
    val status: Status,
    @Json(name = "task") val task: ApiCommandTask,
    @Json(name = "object") val commandObject: ApiCommandObject, /*name is restricted*/
    val confirmation: ApiCommandConfirmation?,
    @Json(name = "project") val project: ApiCommandProject,
    @Json(name = "author") val author: ApiCommandAuthor?,
    @Json(name = "is_autostart_enabled") val isAutoStartEnabled: Boolean?,
    @Json(name = "is_auto_play") val isAutoPlay: Boolean?,
) : Identifiable {
    /**
     * Every key here is required, so a task missing project_id or template fails the whole
     * command.
     */
    @JsonClass(generateAdapter = true)
    data class ApiCommandTask(
        override val id: UUID,
        @Json(name = "project_id") val projectId: UUID,
        @Json(name = "template") val template: ApiCommandTaskTemplate,
    ) : Identifiable

    /**
     * Only id is required; name may be null or absent.
     */
    @JsonClass(generateAdapter = true)
    data class ApiCommandObject(
        override val id: UUID,
        val name: String?,
    ) : Identifiable

    /**
     * The confirmation_type_id key is decoded as a ConfirmationType, not a UUID. Defaults apply
     * only when a key is absent, so an explicit null for children still throws. children nests the
     * same type, so one confirmation can hold a whole tree. Quantifiable current and target values
     * arrive as strings.
     */
    @JsonClass(generateAdapter = true)
    data class ApiCommandConfirmation(
        override val id: UUID,
        @Json(name = "confirmation_type_id") val confirmationTypeId: ConfirmationType,
        @Json(name = "confirmed_at") val confirmedAt: String?,
        @Json(name = "object_id") val objectId: UUID? = null,
        @Json(name = "is_ml_used") val isMlUsed: Boolean? = null,
        @Json(name = "string_value") val stringValue: String? = null,
        @Json(name = "quantifiable_current_value") val quantifiableCurrentValue: String? = null,
        @Json(name = "quantifiable_target_value") val quantifiableTargetValue: String? = null,
        @Json(name = "params") val params: List<DeviceParam>? = null,
        val children: List<ApiCommandConfirmation> = emptyList(),
        @Json(name = "ml_model_id") val mlModelId: String? = null,
        @Json(name = "ml_weight_id") val mlWeightId: String? = null,
        @Json(name = "ml_class_index") val mlClassIndex: Int? = null,
        @Json(name = "ml_class") val mlClass: String? = null,
        @Json(name = "ml_weight") val mlWeight: Float? = null,
        @Json(name = "ml_model_url") val mlModelUrl: String? = null,
        @Json(name = "ml_class_count") val mlClassesCount: Int? = null,
    ) : Identifiable {
        /**
         * Every field is nullable, so a device entry with any subset of keys still parses;
         * device_type fills objectType and require_connect fills isConnectionNeed.
         */
        @JsonClass(generateAdapter = true)
        data class DeviceParam(
            @Json(name = "device_type") val objectType: String?,
            val name: String?,
            @Json(name = "external_id") val externalId: String?,
            @Json(name = "twin_id") val twinId: String?,
            val rssi: Int?,
            @Json(name = "require_connect") val isConnectionNeed: Boolean?,
            val extra: ExtrasDeviceParams?,
        ) {
            @JsonClass(generateAdapter = true)
            data class ExtrasDeviceParams(
                @Json(name = "action_id") val actionId: String?,
                val customizables: List<DeviceAttr>?,
            ) {
                /**
                 * Unlike the outer types, this id is a plain nullable string and the class is not
                 * Identifiable.
                 */
                @JsonClass(generateAdapter = true)
                data class DeviceAttr(
                    val id: String?,
                    val name: String?,
                    val value: String?,
                )
            }
        }
    }

    /**
     * The author id is an Int, and both id and name must be present and non-null.
     */
    @JsonClass(generateAdapter = true)
    data class ApiCommandAuthor(
        val id: Int,
        val name: String,
    )

    /**
     * files is required, though it may be an empty list; the three flags may be missing.
     */
    @JsonClass(generateAdapter = true)
    data class ApiTemplate(
        @Json(name = "can_be_rejected") val canBeRejected: Boolean?,
        @Json(name = "files") val files: List<CommandFile>,
        @Json(name = "is_comments_disabled") val isCommentsDisabled: Boolean?,
        @Json(name = "is_pause_allowed") val isPauseAllowed: Boolean?,
    )

    /**
     * All three keys are required, and id must parse as a UUID.
     */
    @JsonClass(generateAdapter = true)
    data class ApiBarcode(
        override val id: UUID,
        @Json(name = "name") val name: String,
        @Json(name = "code") val code: String,
    ) : Identifiable

    enum class Status {
        @Json(name = "available")
        Available,

        @Json(name = "created")
        Created,

        @Json(name = "assigned")
        Assigned,

        @Json(name = "started")
        Started,

        @Json(name = "paused")
        Paused,

        @Json(name = "closed")
        Closed,

        @Json(name = "rejected")
        Rejected,

        @Json(name = "canceled")
        Canceled,

        @Json(name = "partly")
        Partly,

        @Json(name = "review")
        Review;
    }
}
