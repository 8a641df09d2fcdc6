/*
 * Converts CreateUserBody to and from a JSON object with snake_case keys, such as
 * password_confirmation for passwordConfirmation. Reading walks the object once and matches each
 * key against a fixed option list. Each value goes into a nullable local, and only after the
 * object closes does the code check that every required field arrived before building the body.
 * Writing emits all thirteen keys in one fixed order. Per-type adapters are fetched from Moshi
 * once and shared by every field of that type.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * All sub-adapter lookups happen in the constructor, so a lookup that fails surfaces when this
 * adapter is created rather than on first use.
 */
public class CreateUserBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateUserBody>() {
    /**
     * selectName returns a name's position in this list, so the when branches in fromJson depend
     * on this exact order. Inserting or reordering a name means renumbering those branches; index
     * 8, for instance, is "password_confirmation".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("role", "status",
            "duties", "username", "password", "new_duty", "name", "companies",
            "password_confirmation", "max_commands", "max_workload", "phone", "email")

    /**
     * One String adapter serves all eight non-null string fields; the trailing "role" is only the
     * field name given to the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "role")

    private val listOfApiDutyAdapter: JsonAdapter<List<ApiDuty>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiDuty::class.java),
            emptySet(), "duties")

    /**
     * Same String type as stringAdapter, but kept apart because a JSON null for new_duty is
     * accepted rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "newDuty")

    private val listOfApiCompanyAdapter: JsonAdapter<List<ApiCompany>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiCompany::class.java),
            emptySet(), "companies")

    /**
     * Shared by max_commands and max_workload.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "maxCommands")

    public override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("CreateUserBody").append(')') }

    public override fun fromJson(reader: JsonReader): CreateUserBody {
        // Null here means "not seen yet"; a key that appears twice overwrites, so the last value
        // wins.
        var role: String? = null
        var status: String? = null
        var duties: List<ApiDuty>? = null
        var username: String? = null
        var password: String? = null
        var newDuty: String? = null
        var name: String? = null
        var companies: List<ApiCompany>? = null
        var passwordConfirmation: String? = null
        var maxCommands: Int? = null
        var maxWorkload: Int? = null
        var phone: String? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails at once, naming both the Kotlin
                // property and the JSON key; an absent key is caught only after endObject.
                0 -> {
                    role = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role"
                            , "role", reader)
                }
                1 -> {
                    status = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("status", "status", reader)
                }
                2 -> {
                    duties = this.listOfApiDutyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("duties", "duties", reader)
                }
                3 -> {
                    username = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("username", "username", reader)
                }
                4 -> {
                    password = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("password", "password", reader)
                }
                5 -> {
                    // new_duty is the one optional field: absent and null both leave newDuty null.
                    newDuty = this.nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                7 -> {
                    companies = this.listOfApiCompanyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("companies", "companies", reader)
                }
                8 -> {
                    passwordConfirmation = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("passwordConfirmation", "password_confirmation",
                            reader)
                }
                9 -> {
                    maxCommands = this.intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("maxCommands", "max_commands", reader)
                }
                10 -> {
                    maxWorkload = this.intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("maxWorkload", "max_workload", reader)
                }
                11 -> {
                    phone = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone"
                            , "phone", reader)
                }
                12 -> {
                    email = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email"
                            , "email", reader)
                }
            }
        }
        reader.endObject()
        // Required checks run in argument order, so the first absent key is reported. For
        // {"role":"admin"}, role passes and the error names status.
        return CreateUserBody(
            role = role ?: throw Util.missingProperty("role", "role", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            duties = duties ?: throw Util.missingProperty("duties", "duties", reader),
            username = username ?: throw Util.missingProperty("username", "username", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader),
            newDuty = newDuty,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            companies = companies ?: throw Util.missingProperty("companies", "companies", reader),
            passwordConfirmation = passwordConfirmation ?: throw
                    Util.missingProperty("passwordConfirmation", "password_confirmation", reader),
            maxCommands = maxCommands ?: throw Util.missingProperty("maxCommands",
                    "max_commands", reader),
            maxWorkload = maxWorkload ?: throw Util.missingProperty("maxWorkload",
                    "max_workload", reader),
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
        )
    }

    /**
     * Null is refused outright; nullable writes go through the nullSafe() wrapper.
     */
    public override fun toJson(writer: JsonWriter, value_: CreateUserBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in options order, whatever order they were read in.
        writer.beginObject()
        writer.name("role")
        this.stringAdapter.toJson(writer, value_.role)
        writer.name("status")
        this.stringAdapter.toJson(writer, value_.status)
        writer.name("duties")
        this.listOfApiDutyAdapter.toJson(writer, value_.duties)
        writer.name("username")
        this.stringAdapter.toJson(writer, value_.username)
        writer.name("password")
        this.stringAdapter.toJson(writer, value_.password)
        // A null newDuty becomes JSON null. With the writer's default serializeNulls off, Moshi
        // drops the "new_duty" name too, so the key vanishes from the output.
        writer.name("new_duty")
        this.nullableStringAdapter.toJson(writer, value_.newDuty)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("companies")
        this.listOfApiCompanyAdapter.toJson(writer, value_.companies)
        writer.name("password_confirmation")
        this.stringAdapter.toJson(writer, value_.passwordConfirmation)
        writer.name("max_commands")
        this.intAdapter.toJson(writer, value_.maxCommands)
        writer.name("max_workload")
        this.intAdapter.toJson(writer, value_.maxWorkload)
        writer.name("phone")
        this.stringAdapter.toJson(writer, value_.phone)
        writer.name("email")
        this.stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
