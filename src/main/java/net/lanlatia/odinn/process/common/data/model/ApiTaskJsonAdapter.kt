/*
 * Converts ApiTask objects to and from JSON objects with Moshi, mapping twenty snake_case keys
 * such as author_id to the task's properties. Reading walks the object's keys once, matches each
 * against a prebuilt options list and hands each value to a nested adapter obtained from the Moshi
 * instance at construction. A bit mask records whether the two link lists were present, and that
 * mask decides between calling the constructor directly and calling Kotlin's synthetic defaults
 * constructor by reflection, which is looked up once and cached. Writing emits every key in the
 * same order as the options list.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiTaskJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTask>() {
  /**
   * A name's position in this list is the index selectName returns, so it must stay in step with
   * the when branches in fromJson: moving a name shifts which variable receives its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "commands",
      "company_id", "created_at", "id", "name_dynamic", "notes", "notes_dynamic", "object_id",
      "object", "order", "owner_id", "project_id", "responsible_id", "status", "template",
      "template_id", "updated_at", "next_tasks", "next_condition_entities")

  /**
   * The boxed Integer type lets a JSON null be held as null; this one adapter serves author_id,
   * order, owner_id and responsible_id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "authorId")

  private val nullableListOfApiCommandAdapter: JsonAdapter<List<ApiCommand>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiCommand::class.java), emptySet(), "commands")

  /**
   * Shared by all eleven string-valued keys, from company_id to updated_at.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "companyId")

  private val nullableApiObjectAdapter: JsonAdapter<ApiObject?> = moshi.adapter(ApiObject::class.java,
      emptySet(), "taskObject")

  private val nullableApiTaskTemplateAdapter: JsonAdapter<ApiTaskTemplate?> =
      moshi.adapter(ApiTaskTemplate::class.java, emptySet(), "template")

  private val nullableListOfTaskLinkAdapter: JsonAdapter<List<TaskLink>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TaskLink::class.java), emptySet(),
      "nextTasks")

  private val nullableListOfConditionalLinkAdapter: JsonAdapter<List<ConditionalLink>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ConditionalLink::class.java),
      emptySet(), "nextConditionEntities")

  /**
   * The capacity 29 is the exact length of the result, GeneratedJsonAdapter(ApiTask).
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ApiTask").append(')') }

  /**
   * Volatile so a constructor stored by one thread is seen by others; a race between threads only
   * repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiTask>? = null

  public override fun fromJson(reader: JsonReader): ApiTask? {
    // Absent keys leave these variables null; only the two link lists have their presence tracked
    // in the mask.
    var authorId: Int? = null
    var commands: List<ApiCommand>? = null
    var companyId: String? = null
    var createdAt: String? = null
    var id: String? = null
    var nameDynamic: String? = null
    var notes: String? = null
    var notesDynamic: String? = null
    var objectId: String? = null
    var taskObject: ApiObject? = null
    var order: Int? = null
    var ownerId: Int? = null
    var projectId: String? = null
    var responsibleId: Int? = null
    var status: String? = null
    var template: ApiTaskTemplate? = null
    var templateId: String? = null
    var updatedAt: String? = null
    var nextTasks: List<TaskLink>? = null
    var nextConditionEntities: List<ConditionalLink>? = null
    // Starts with all bits set. Bit 18 stands for next_tasks and bit 19 for
    // next_condition_entities, and a set bit tells the defaults constructor to use that
    // parameter's default instead of the value passed.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate key is read again and its last value wins; a name that is not in options
      // returns -1.
      when (reader.selectName(options)) {
        0 -> authorId = nullableIntAdapter.fromJson(reader)
        1 -> commands = nullableListOfApiCommandAdapter.fromJson(reader)
        2 -> companyId = nullableStringAdapter.fromJson(reader)
        3 -> createdAt = nullableStringAdapter.fromJson(reader)
        4 -> id = nullableStringAdapter.fromJson(reader)
        5 -> nameDynamic = nullableStringAdapter.fromJson(reader)
        6 -> notes = nullableStringAdapter.fromJson(reader)
        7 -> notesDynamic = nullableStringAdapter.fromJson(reader)
        8 -> objectId = nullableStringAdapter.fromJson(reader)
        9 -> taskObject = nullableApiObjectAdapter.fromJson(reader)
        10 -> order = nullableIntAdapter.fromJson(reader)
        11 -> ownerId = nullableIntAdapter.fromJson(reader)
        12 -> projectId = nullableStringAdapter.fromJson(reader)
        13 -> responsibleId = nullableIntAdapter.fromJson(reader)
        14 -> status = nullableStringAdapter.fromJson(reader)
        15 -> template = nullableApiTaskTemplateAdapter.fromJson(reader)
        16 -> templateId = nullableStringAdapter.fromJson(reader)
        17 -> updatedAt = nullableStringAdapter.fromJson(reader)
        18 -> {
          nextTasks = nullableListOfTaskLinkAdapter.fromJson(reader)
          // Clears bit 18 even when the JSON value is null, so an explicit null is passed on
          // rather than replaced by the default.
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          nextConditionEntities = nullableListOfConditionalLinkAdapter.fromJson(reader)
          // Clears bit 19; with both keys read, -1 and 0xfffbffff and 0xfff7ffff gives 0xfff3ffff.
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and the value must be skipped to leave the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when both link keys appeared. For example, a body with
    // next_tasks but no next_condition_entities leaves the mask at 0xfffbffff and takes the
    // reflective path.
    if (mask0 == 0xfff3ffff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiTask(
          authorId = authorId,
          commands = commands,
          companyId = companyId,
          createdAt = createdAt,
          id = id,
          nameDynamic = nameDynamic,
          notes = notes,
          notesDynamic = notesDynamic,
          objectId = objectId,
          taskObject = taskObject,
          order = order,
          ownerId = ownerId,
          projectId = projectId,
          responsibleId = responsibleId,
          status = status,
          template = template,
          templateId = templateId,
          updatedAt = updatedAt,
          nextTasks = nextTasks,
          nextConditionEntities = nextConditionEntities
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiTask> = this.constructorRef ?:
          ApiTask::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          List::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          ApiObject::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, String::class.java,
          ApiTaskTemplate::class.java, String::class.java, String::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The parameter list mirrors the direct call plus the int mask and the marker; a
          // mismatch in count or types makes getDeclaredConstructor throw NoSuchMethodException.
          this.constructorRef = it }
      // The mask goes in as the primitive int argument, and the marker slot takes null.
      return localConstructor.newInstance(
          authorId,
          commands,
          companyId,
          createdAt,
          id,
          nameDynamic,
          notes,
          notesDynamic,
          objectId,
          taskObject,
          order,
          ownerId,
          projectId,
          responsibleId,
          status,
          template,
          templateId,
          updatedAt,
          nextTasks,
          nextConditionEntities,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Rejects a null task instead of writing a JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiTask?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property is written through its nullable adapter, so whether a null property's key
    // appears depends on the writer's serializeNulls setting.
    writer.name("author_id")
    nullableIntAdapter.toJson(writer, value_.authorId)

    writer.name("commands")
    nullableListOfApiCommandAdapter.toJson(writer, value_.commands)

    writer.name("company_id")
    nullableStringAdapter.toJson(writer, value_.companyId)

    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)

    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)

    writer.name("name_dynamic")
    nullableStringAdapter.toJson(writer, value_.nameDynamic)

    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)

    writer.name("notes_dynamic")
    nullableStringAdapter.toJson(writer, value_.notesDynamic)

    writer.name("object_id")
    nullableStringAdapter.toJson(writer, value_.objectId)

    writer.name("object")
    nullableApiObjectAdapter.toJson(writer, value_.taskObject)

    writer.name("order")
    nullableIntAdapter.toJson(writer, value_.order)

    writer.name("owner_id")
    nullableIntAdapter.toJson(writer, value_.ownerId)

    writer.name("project_id")
    nullableStringAdapter.toJson(writer, value_.projectId)

    writer.name("responsible_id")
    nullableIntAdapter.toJson(writer, value_.responsibleId)

    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)

    writer.name("template")
    nullableApiTaskTemplateAdapter.toJson(writer, value_.template)

    writer.name("template_id")
    nullableStringAdapter.toJson(writer, value_.templateId)

    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updatedAt)

    // A task whose link lists were filled by defaults during reading writes those values back out
    // under these keys.
    writer.name("next_tasks")
    nullableListOfTaskLinkAdapter.toJson(writer, value_.nextTasks)

    writer.name("next_condition_entities")
    nullableListOfConditionalLinkAdapter.toJson(writer, value_.nextConditionEntities)

    writer.endObject()
  }
}
