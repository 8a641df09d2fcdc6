/*
 * Converts ApiSettings to and from a JSON object with Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed option table and reads its value through one of two
 * BooleanHolder adapters. It builds the object only after the closing brace, and it rejects
 * explicit nulls or absent keys for the eleven required fields. toJson writes all thirteen keys in
 * declaration order, through the same two adapters, which are looked up once at construction.
 */
package net.lanlatia.odinn.settings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiSettings>() {
    /**
     * The position of each key here is the index that selectName returns, so the when branches
     * below depend on this order. For example, lora_settings is 4 and is_comment_for_reject is 12.
     * Inserting or reordering a key means renumbering every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("calls",
            "normat", "available_commands", "positioning", "lora_settings",
            "positioning_settings", "server_settings", "users_settings",
            "helmet_settings", "audio_settings", "rating_enabled",
            "can_process_create", "is_comment_for_reject")

    /**
     * Serves the eleven required fields, and fromJson follows every read through it with a null
     * check.
     */
    private val booleanHolderAdapter: JsonAdapter<BooleanHolder> =
            moshi.adapter(BooleanHolder::class.java, emptySet(), "calls")

    /**
     * The same BooleanHolder lookup, typed as nullable and used only for can_process_create and
     * is_comment_for_reject, whose null values are stored without complaint.
     */
    private val nullableBooleanHolderAdapter: JsonAdapter<BooleanHolder?> =
            moshi.adapter(BooleanHolder::class.java, emptySet(), "createProcessSettings")

    /**
     * Every field starts as null, so after the loop null means the key never appeared or held an
     * accepted null. The required fields are checked again when the constructor call is built.
     */
    override fun fromJson(reader: JsonReader): ApiSettings? = reader.run {
        var calls: BooleanHolder? = null
        var normat: BooleanHolder? = null
        var availableCommands: BooleanHolder? = null
        var positioning: BooleanHolder? = null
        var loraSettings: BooleanHolder? = null
        var positioningSettings: BooleanHolder? = null
        var serverSettings: BooleanHolder? = null
        var usersSettings: BooleanHolder? = null
        var helmetSettings: BooleanHolder? = null
        var audioSettings: BooleanHolder? = null
        var ratingSettings: BooleanHolder? = null
        var createProcessSettings: BooleanHolder? = null
        var isCommentForReject: BooleanHolder? = null
        beginObject()
        // Keys may arrive in any order, and a key seen twice keeps the last value read.
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    calls = booleanHolderAdapter.fromJson(this)
                    // An explicit JSON null for a required key fails at once with unexpectedNull,
                    // which names both the property and its JSON key.
                    if (calls == null) {
                        throw unexpectedNull("calls", "calls", this)
                    }
                }
                1 -> {
                    normat = booleanHolderAdapter.fromJson(this)
                    if (normat == null) {
                        throw unexpectedNull("normat", "normat", this)
                    }
                }
                2 -> {
                    availableCommands = booleanHolderAdapter.fromJson(this)
                    if (availableCommands == null) {
                        throw unexpectedNull("availableCommands", "available_commands", this)
                    }
                }
                3 -> {
                    positioning = booleanHolderAdapter.fromJson(this)
                    if (positioning == null) {
                        throw unexpectedNull("positioning", "positioning", this)
                    }
                }
                4 -> {
                    loraSettings = booleanHolderAdapter.fromJson(this)
                    if (loraSettings == null) {
                        throw unexpectedNull("loraSettings", "lora_settings", this)
                    }
                }
                5 -> {
                    positioningSettings = booleanHolderAdapter.fromJson(this)
                    if (positioningSettings == null) {
                        throw unexpectedNull("positioningSettings", "positioning_settings", this)
                    }
                }
                6 -> {
                    serverSettings = booleanHolderAdapter.fromJson(this)
                    if (serverSettings == null) {
                        throw unexpectedNull("serverSettings", "server_settings", this)
                    }
                }
                7 -> {
                    usersSettings = booleanHolderAdapter.fromJson(this)
                    if (usersSettings == null) {
                        throw unexpectedNull("usersSettings", "users_settings", this)
                    }
                }
                8 -> {
                    helmetSettings = booleanHolderAdapter.fromJson(this)
                    if (helmetSettings == null) {
                        throw unexpectedNull("helmetSettings", "helmet_settings", this)
                    }
                }
                9 -> {
                    audioSettings = booleanHolderAdapter.fromJson(this)
                    if (audioSettings == null) {
                        throw unexpectedNull("audioSettings", "audio_settings", this)
                    }
                }
                10 -> {
                    ratingSettings = booleanHolderAdapter.fromJson(this)
                    if (ratingSettings == null) {
                        throw unexpectedNull("ratingSettings", "rating_enabled", this)
                    }
                }
                // Nullable keys accept a JSON null, so createProcessSettings ends up null both
                // when its key is absent and when its value is null.
                11 -> {
                    createProcessSettings = nullableBooleanHolderAdapter.fromJson(this)
                }
                12 -> {
                    isCommentForReject = nullableBooleanHolderAdapter.fromJson(this)
                }

                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // Unrecognized keys are consumed whole, name and then value, so extra keys,
                    // even ones holding nested objects or arrays, are ignored rather than
                    // rejected.
                    skipValue()
                }
            }
        }
        // Consumes the closing brace before the object is built, so a missing required key is
        // reported only after the whole object has been read.
        endObject()
        // Each required field falls back to missingProperty while it is still null. For example,
        // JSON without positioning reaches here with positioning null and throws, naming
        // positioning and its key.
        ApiSettings(
            calls = calls ?: throw missingProperty("calls", "calls", this),
            normat = normat ?: throw missingProperty("normat", "normat", this),
            availableCommands = availableCommands ?: throw missingProperty("availableCommands",
                    "available_commands", this),
            positioning = positioning ?: throw missingProperty("positioning", "positioning", this),
            loraSettings = loraSettings ?: throw missingProperty("loraSettings", "lora_settings", this),
            positioningSettings = positioningSettings ?: throw missingProperty("positioningSettings",
                    "positioning_settings", this),
            serverSettings = serverSettings ?: throw missingProperty("serverSettings",
                    "server_settings", this),
            usersSettings = usersSettings ?: throw missingProperty("usersSettings",
                    "users_settings", this),
            helmetSettings = helmetSettings ?: throw missingProperty("helmetSettings",
                    "helmet_settings", this),
            audioSettings = audioSettings ?: throw missingProperty("audioSettings", "audio_settings", this),
            ratingSettings = ratingSettings ?: throw missingProperty("ratingSettings", "rating_enabled", this),
            createProcessSettings = createProcessSettings,
            isCommentForReject = isCommentForReject
        )
    }

    /**
     * A null ApiSettings is refused rather than written as JSON null. Callers who need null
     * handling must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ApiSettings?) {
        writer.run {
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Each property is written under its JSON key, not its Kotlin name, so fromJson can
            // read the output back into the same fields.
            beginObject()
            name("calls")
            booleanHolderAdapter.toJson(this, value_.calls)
            name("normat")
            booleanHolderAdapter.toJson(this, value_.normat)
            name("available_commands")
            booleanHolderAdapter.toJson(this, value_.availableCommands)
            name("positioning")
            booleanHolderAdapter.toJson(this, value_.positioning)
            name("lora_settings")
            booleanHolderAdapter.toJson(this, value_.loraSettings)
            name("positioning_settings")
            booleanHolderAdapter.toJson(this, value_.positioningSettings)
            name("server_settings")
            booleanHolderAdapter.toJson(this, value_.serverSettings)
            name("users_settings")
            booleanHolderAdapter.toJson(this, value_.usersSettings)
            name("helmet_settings")
            booleanHolderAdapter.toJson(this, value_.helmetSettings)
            name("audio_settings")
            booleanHolderAdapter.toJson(this, value_.audioSettings)
            name("rating_enabled")
            booleanHolderAdapter.toJson(this, value_.ratingSettings)
            // The two nullable fields are handed to their adapter even when null. Whether a null
            // entry then appears in the output depends on that adapter and the writer's null
            // settings.
            name("can_process_create")
            nullableBooleanHolderAdapter.toJson(this, value_.createProcessSettings)
            name("is_comment_for_reject")
            nullableBooleanHolderAdapter.toJson(this, value_.isCommentForReject)
            endObject()
        }
    }

    /**
     * The capacity of 33 matches the built text exactly. That is 21 characters for the prefix with
     * its bracket, 11 for ApiSettings and 1 for the closing bracket.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ApiSettings").append(')')
    }
}
