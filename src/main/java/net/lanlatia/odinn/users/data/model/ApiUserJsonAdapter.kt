/*
 * Converts ApiUser to and from JSON objects with Moshi, resolving one delegate adapter per
 * property type at construction and reusing it for every read and write. fromJson reads keys in
 * any order into local variables and records in an int bitmask which parameters with Kotlin
 * defaults appeared. It then either calls the primary constructor directly or reflectively calls
 * the synthetic defaults constructor, so missing fields take their declared defaults. toJson
 * writes all fifteen keys in a fixed order under the same snake_case names used for reading, and
 * the reflective constructor is cached in a volatile field shared across calls.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID

/**
 * Taking a Moshi instance means types such as UserRole, UUID and the list element types are
 * handled by whatever adapters that instance has registered.
 */
class ApiUserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiUser>() {
    /**
     * Each key's position here is the index selectName returns, so the order must match the when
     * branches in fromJson and the constructor parameter positions used for mask bits; for
     * example, "role" is index 5 and its bit is 1 shl 5.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "username",
            "email",
            "phone",
            "role",
            "status",
            "workload",
            "current_company_id",
            "companies",
            "duties",
            "max_commands",
            "max_workload",
            "password",
            "password_confirmation",
        )

    /**
     * The trailing string names the property for Moshi's messages; this adapter serves only id.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "id",
        )

    /**
     * Shared by name and username, both of which reject JSON null in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * One instance covers email, phone, password and confirmPassword, all of which accept JSON
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "email",
        )

    private val userRoleAdapter: JsonAdapter<UserRole> =
        moshi.adapter(
            UserRole::class.java,
            emptySet(),
            "role",
        )

    private val userStatusAdapter: JsonAdapter<UserStatus> =
        moshi.adapter(
            UserStatus::class.java,
            emptySet(),
            "status",
        )

    /**
     * The boxed Integer type lets null through; shared by workload, maxCommands and maxWorkload.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "workload",
        )

    private val nullableUUIDAdapter: JsonAdapter<UUID?> =
        moshi.adapter(
            UUID::class.java,
            emptySet(),
            "currentCompanyID",
        )

    /**
     * Built from a parameterized List type so each element goes through ApiCompany's own adapter.
     */
    private val nullableListOfApiCompanyAdapter: JsonAdapter<List<ApiCompany>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiCompany::class.java,
            ),
            emptySet(),
            "companies",
        )

    private val nullableListOfApiDutyAdapter: JsonAdapter<List<ApiDuty>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiDuty::class.java,
            ),
            emptySet(),
            "duties",
        )

    /**
     * Caches the reflective lookup; if two threads race, each may look it up and store an equal
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ApiUser>? = null

    /**
     * Capacity 29 equals the length of "GeneratedJsonAdapter(ApiUser)": 21 + 7 + 1 characters.
     */
    override fun toString(): String =
        buildString(
            capacity = 29,
        ) {
            append("GeneratedJsonAdapter(").append("ApiUser").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiUser {
        var id: Long? = null
        var name: String? = null
        var username: String? = null
        var email: String? = null
        var phone: String? = null
        var role: UserRole? = null
        var status: UserStatus? = null
        var workload: Int? = null
        var currentCompanyID: UUID? = null
        var companies: List<ApiCompany>? = null
        var duties: List<ApiDuty>? = null
        var maxCommands: Int? = null
        var maxWorkload: Int? = null
        var password: String? = null
        var confirmPassword: String? = null
        // All bits start set, and each defaulted parameter clears bit n, its constructor position,
        // when its key is read, so a bit still set later means "use the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // body do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A present but null id throws here, while an absent id is caught later by
                    // missingProperty.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }

                2 -> {
                    username =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
                }

                3 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3; an explicit null still counts as present and gives email =
                    // null, which equals the default.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    // role has a default but is non-null, so JSON null throws, while an absent key
                    // leaves bit 5 set and UserRole.Executor is used.
                    role = userRoleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    status = userStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    // No mask bit: workload has no default, so when absent it is passed as null in
                    // either branch.
                    workload = nullableIntAdapter.fromJson(reader)
                }

                8 -> {
                    currentCompanyID = nullableUUIDAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    companies = nullableListOfApiCompanyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    duties = nullableListOfApiDutyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    maxCommands = nullableIntAdapter.fromJson(reader)
                }

                12 -> {
                    maxWorkload = nullableIntAdapter.fromJson(reader)
                }

                13 -> {
                    password = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    confirmPassword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffff9887 is -1 with bits 3, 4, 5, 6, 8, 9, 10, 13 and 14 cleared, the nine defaulted
        // parameters, so equality means all of them appeared; bits 0 to 2, 7, 11 and 12 are never
        // cleared.
        if (mask0 == 0xffff9887.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ApiUser(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                username = username ?: throw Util.missingProperty("username", "username", reader),
                email = email,
                phone = phone,
                role = role as UserRole,
                status = status as UserStatus,
                workload = workload,
                currentCompanyID = currentCompanyID,
                companies = companies,
                duties = duties,
                maxCommands = maxCommands,
                maxWorkload = maxWorkload,
                password = password,
                confirmPassword = confirmPassword,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor adding the mask and DefaultConstructorMarker
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            // Example: a body without "status" leaves bit 6 set, so the mask differs from
            // 0xffff9887, this path runs, and status becomes UserStatus.Active.
            if (localConstructor == null) {
                // The synthetic constructor takes the fifteen declared parameters, with List seen
                // as java.util.List via MutableList::class.java, then the int mask and the marker
                // type; id stays a primitive long.
                localConstructor =
                    ApiUser::class.java.getDeclaredConstructor(
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        UserRole::class.java,
                        UserStatus::class.java,
                        Int::class.javaObjectType,
                        UUID::class.java,
                        MutableList::class.java,
                        MutableList::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                constructorRef = localConstructor
            }
            // The required id, name and username are checked again here, and the trailing marker
            // argument is passed as null.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                username ?: throw Util.missingProperty("username", "username", reader),
                email,
                phone,
                role,
                status,
                workload,
                currentCompanyID,
                companies,
                duties,
                maxCommands,
                maxWorkload,
                password,
                confirmPassword,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiUser?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every property in the order of options with the same keys fromJson reads; null
        // fields go through writer nulls, and the writer's serializeNulls setting decides whether
        // they appear.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("role")
        userRoleAdapter.toJson(writer, value_.role)
        writer.name("status")
        userStatusAdapter.toJson(writer, value_.status)
        writer.name("workload")
        nullableIntAdapter.toJson(writer, value_.workload)
        writer.name("current_company_id")
        nullableUUIDAdapter.toJson(writer, value_.currentCompanyID)
        writer.name("companies")
        nullableListOfApiCompanyAdapter.toJson(writer, value_.companies)
        writer.name("duties")
        nullableListOfApiDutyAdapter.toJson(writer, value_.duties)
        writer.name("max_commands")
        nullableIntAdapter.toJson(writer, value_.maxCommands)
        writer.name("max_workload")
        nullableIntAdapter.toJson(writer, value_.maxWorkload)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value_.password)
        writer.name("password_confirmation")
        nullableStringAdapter.toJson(writer, value_.confirmPassword)
        writer.endObject()
    }
}
