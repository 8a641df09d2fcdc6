/*
 * Converts ApiBrigades.ApiBrigadesMaster.ApiBrigadesCompany objects to and from JSON with
 * snake_case keys, using three delegate adapters obtained from Moshi at construction. Every one of
 * the eight fields is nullable and none is required, so {} yields an instance with all fields
 * null. Unknown keys are skipped, and toJson writes all eight keys in the options order.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [ApiBrigades.ApiBrigadesMaster.ApiBrigadesCompany].
 */
class ApiBrigades_ApiBrigadesMaster_ApiBrigadesCompanyJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiBrigades.ApiBrigadesMaster.ApiBrigadesCompany>() {

    /**
     * The when branches in fromJson match on positions in this list. For example, "owner_id" is 5,
     * so reordering names requires updating the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author_id", "created_at", "id", "name",
        "notes", "owner_id", "phone", "updated_at"
    )

    /**
     * Shared by author_id and owner_id, both of which may be null or absent.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "authorId")

    /**
     * Also reads id, which this class holds as a nullable string rather than an Int.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "createdAt")

    /**
     * notes and phone are kept as untyped values: maps, lists, strings, doubles, booleans or null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "notes")

    override fun toString(): String {
        // 21 characters for "GeneratedJsonAdapter(", 48 for the class name and 1 for ')' give
        // exactly 70.
        return StringBuilder(70)
            .append("GeneratedJsonAdapter(")
            .append("ApiBrigades.ApiBrigadesMaster.ApiBrigadesCompany")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): ApiBrigades.ApiBrigadesMaster.ApiBrigadesCompany {
        var authorId: Int? = null
        var createdAt: String? = null
        var id: String? = null
        var name: String? = null
        var notes: Any? = null
        var ownerId: Int? = null
        var phone: Any? = null
        var updatedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> authorId = nullableIntAdapter.fromJson(reader)
                1 -> createdAt = nullableStringAdapter.fromJson(reader)
                2 -> id = nullableStringAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> notes = nullableAnyAdapter.fromJson(reader)
                5 -> ownerId = nullableIntAdapter.fromJson(reader)
                6 -> phone = nullableAnyAdapter.fromJson(reader)
                7 -> updatedAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips both the name and its entire value, including nested structures, so
                    // extra keys never cause a failure.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No missingProperty checks are made, so an object lacking every known key still builds
        // successfully.
        return ApiBrigades.ApiBrigadesMaster.ApiBrigadesCompany(
            authorId = authorId,
            createdAt = createdAt,
            id = id,
            name = name,
            notes = notes,
            ownerId = ownerId,
            phone = phone,
            updatedAt = updatedAt
        )
    }

    /**
     * A null value is rejected outright. A null field inside a non-null value is passed to its
     * delegate, and the writer's serializeNulls setting decides whether the key is emitted.
     */
    override fun toJson(writer: JsonWriter, value_: ApiBrigades.ApiBrigadesMaster.ApiBrigadesCompany?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author_id")
        nullableIntAdapter.toJson(writer, value_.authorId)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("notes")
        nullableAnyAdapter.toJson(writer, value_.notes)
        writer.name("owner_id")
        nullableIntAdapter.toJson(writer, value_.ownerId)
        writer.name("phone")
        nullableAnyAdapter.toJson(writer, value_.phone)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
