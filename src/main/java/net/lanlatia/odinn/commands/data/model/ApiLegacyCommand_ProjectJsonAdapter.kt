/*
 * Reads and writes a project as a JSON object whose snake-case keys map onto the model, such as
 * "is_urgent" to isUrgent and "object" to workObject. fromJson takes the keys in any order and
 * collects each into a local. It builds the project only after the closing brace, so id and
 * template must both be present and non-null, while the other three may be absent or null. Nested
 * loco, template and work object values go through adapters obtained from the same Moshi instance,
 * so those adapters' own rules apply inside them.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

@Suppress("CanBeVal", "LocalVariableName", "ObjectPropertyName", "PrivatePropertyName", "RedundantExplicitType", "SpellCheckingInspection", "UnnecessaryOptInAnnotation")
public class ApiLegacyCommand_ProjectJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiLegacyCommand.Project>() {
  /**
   * The positions here, 0 for id through 4 for object, are the numbers the when in fromJson
   * matches on. Reordering this list without the branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "is_urgent", "loco", "template", "object")

  private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  /**
   * The boxed Boolean type lets a JSON null or an absent key leave isUrgent null instead of
   * failing.
   */
  private val isUrgentAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isUrgent")

  private val locoAdapter: JsonAdapter<ApiLegacyCommand.Project.Loco?> = moshi.adapter(ApiLegacyCommand.Project.Loco::class.java, emptySet(), "loco")

  private val templateAdapter: JsonAdapter<ApiLegacyCommand.Project.Template> = moshi.adapter(ApiLegacyCommand.Project.Template::class.java, emptySet(),
      "template")

  private val workObjectAdapter: JsonAdapter<WorkObject?> = moshi.adapter(WorkObject::class.java, emptySet(), "workObject")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ApiLegacyCommand.Project").append(')')
    }

  public override fun fromJson(reader: JsonReader): ApiLegacyCommand.Project {
    var id_: UUID? = null
    var isUrgent: Boolean? = null
    var loco: ApiLegacyCommand.Project.Loco? = null
    var template_: ApiLegacyCommand.Project.Template? = null
    var workObject: WorkObject? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id_ = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> isUrgent = isUrgentAdapter.fromJson(reader)
        2 -> loco = locoAdapter.fromJson(reader)
        // Template is required: an explicit null throws here, and an absent key throws at
        // construction below.
        3 -> template_ = templateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template",
            "template", reader)
        4 -> workObject = workObjectAdapter.fromJson(reader)
        -1 -> {
          // Keys not in options are consumed together with their whole value, nested or not, so
          // extra fields in the input are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiLegacyCommand.Project(
        id = id_ ?: throw Util.missingProperty("id", "id", reader),
        isUrgent = isUrgent,
        loco = loco,
        template = template_ ?: throw Util.missingProperty("template", "template", reader),
        workObject = workObject
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiLegacyCommand.Project?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uuidAdapter.toJson(writer, value_.id)
    // Every key is written even when its value is null. Whether such a pair appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("is_urgent")
    isUrgentAdapter.toJson(writer, value_.isUrgent)
    writer.name("loco")
    locoAdapter.toJson(writer, value_.loco)
    writer.name("template")
    templateAdapter.toJson(writer, value_.template)
    writer.name("object")
    workObjectAdapter.toJson(writer, value_.workObject)
    writer.endObject()
  }
}
