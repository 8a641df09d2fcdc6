/*
 * Describes a settings payload of thirteen BooleanHolder entries, each bound to a JSON key by
 * @Json and marked for a Moshi adapter by @JsonClass. The first eleven are non-null and required.
 * The last two are nullable, so JSON that lacks them still yields an instance.
 */
package net.lanlatia.odinn.settings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.lanlatia.odinn.common.data.AlwaysSerializeNulls

/**
 * Some property names differ from their keys. For example, ratingSettings reads rating_enabled and
 * createProcessSettings reads can_process_create.
 */
@AlwaysSerializeNulls
@JsonClass(generateAdapter = true)
data class ApiSettings(
    @Json(name = "calls")
    val calls: BooleanHolder,
    @Json(name = "normat")
    val normat: BooleanHolder,
    @Json(name = "available_commands")
    val availableCommands: BooleanHolder,
    @Json(name = "positioning")
    val positioning: BooleanHolder,
    @Json(name = "lora_settings")
    val loraSettings: BooleanHolder,
    @Json(name = "positioning_settings")
    val positioningSettings: BooleanHolder,
    @Json(name = "server_settings")
    val serverSettings: BooleanHolder,
    @Json(name = "users_settings")
    val usersSettings: BooleanHolder,
    @Json(name = "helmet_settings")
    val helmetSettings: BooleanHolder,
    @Json(name = "audio_settings")
    val audioSettings: BooleanHolder,
    @Json(name = "rating_enabled")
    val ratingSettings: BooleanHolder,
    @Json(name = "can_process_create")
    val createProcessSettings: BooleanHolder?,
    @Json(name = "is_comment_for_reject")
    val isCommentForReject: BooleanHolder?,
)
