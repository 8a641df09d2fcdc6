/*
 * Converts ApiConditionalEntity to and from JSON, matching keys by position in a fixed options
 * table and handing each value to an adapter resolved once from Moshi when this adapter is built.
 * Reading collects fields into locals and tracks in a bit mask which defaulted fields appeared. It
 * then either calls the constructor directly or reflectively calls the synthetic defaults
 * constructor, which it caches. Writing emits all four keys in a fixed order.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter that reads and writes [ApiConditionalEntity].
 *
 * @constructor Creates a new instance of [ApiConditionalEntityJsonAdapter]
 */
public class ApiConditionalEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiConditionalEntity>() {
    /**
     * Filled on the first reflective lookup; volatile so other threads see the cached value, and
     * concurrent first calls at worst repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiConditionalEntity>? = null

    /**
     * The indices 0 to 3 that selectName returns follow this order and must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "next_tasks", "type",
            "next_condition_entities")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableListOfTaskLinkAdapter: JsonAdapter<List<TaskLink>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TaskLink::class.java),
            emptySet(), "nextTasks")

    private val nullableListOfConditionalLinkAdapter: JsonAdapter<List<ConditionalLink>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ConditionalLink::class.java), emptySet(), "nextConditionEntities")

    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ApiConditionalEntity").append(')') }

    public override fun fromJson(reader: JsonReader): ApiConditionalEntity {
        var id: String? = null
        var nextTasks: List<TaskLink>? = null
        var type: String? = null
        var nextConditionEntities: List<ConditionalLink>? = null
        // All bits set means every defaulted parameter still needs its default; bit n matches the
        // nth constructor parameter, and reading a defaulted key clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = stringAdapter.fromJson(reader)
                    // A JSON null for a required string fails here at once instead of reaching the
                    // missing-property check.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    // nextTasks
                    nextTasks = nullableListOfTaskLinkAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null is
                    // kept rather than replaced by the empty default.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // type
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                3 -> {
                    // nextConditionEntities
                    nextConditionEntities = nullableListOfConditionalLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // unknown keys are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff5 is -1 with bits 1 and 3 cleared, meaning both lists were present. A body with
        // only next_tasks leaves 0xfffffffd, which takes the reflective path so that the other
        // list gets its default.
        if (mask0 == 0xfffffff5.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiConditionalEntity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                nextTasks = nextTasks,
                nextConditionEntities = nextConditionEntities
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    ApiConditionalEntity::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing mask and null marker fill the synthetic constructor's extra parameters;
            // the required fields still throw if their keys never appeared.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                nextTasks,
                type ?: throw Util.missingProperty("type", "type", reader),
                nextConditionEntities,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ApiConditionalEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when a list is null, so the output always carries all four
        // names.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("next_tasks")
        nullableListOfTaskLinkAdapter.toJson(writer, value_.nextTasks)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("next_condition_entities")
        nullableListOfConditionalLinkAdapter.toJson(writer, value_.nextConditionEntities)
        writer.endObject()
    }
}
