/*
 * Reads and writes ApiItemTemplateVersion as a JSON object with the keys template_id and revision.
 * UUID and Int conversion is delegated to adapters obtained from the Moshi instance passed in.
 * fromJson accepts the keys in any order and skips unknown names. It throws if either value is
 * null or absent. toJson always writes both keys and rejects a null value.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

public class ApiItemTemplateVersionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiItemTemplateVersion>() {
  /**
   * Index 0 is template_id and index 1 is revision, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("template_id", "revision")

  private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(),
      "templateId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "revision")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiItemTemplateVersion").append(')') }

  public override fun fromJson(reader: JsonReader): ApiItemTemplateVersion {
    var templateId: UUID? = null
    var revision: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, with the keys revision, then template_id, then extra, revision is set first,
      // template_id second, and extra is skipped.
      when (reader.selectName(options)) {
        0 -> templateId = uuidAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("templateId", "template_id", reader)
        1 -> revision = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("revision", "revision", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each null local means its key was absent, and it throws missingProperty. templateId is
    // checked before revision.
    return ApiItemTemplateVersion(
        templateId = templateId ?: throw Util.missingProperty("templateId", "template_id", reader),
        revision = revision ?: throw Util.missingProperty("revision", "revision", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiItemTemplateVersion?) {
    // Use nullSafe() to write nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("template_id")
    uuidAdapter.toJson(writer, value_.templateId)
    writer.name("revision")
    intAdapter.toJson(writer, value_.revision)
    writer.endObject()
  }
}
