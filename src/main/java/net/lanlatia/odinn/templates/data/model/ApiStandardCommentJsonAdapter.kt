/*
 * Converts ApiStandardComment to and from a JSON object. It translates between JSON keys such as
 * text, notes, text_html and is_photo_required and the Kotlin property names. fromJson reads keys
 * in any order into nullable locals and skips unknown keys. Only after the closing brace does it
 * build the object, rejecting a missing or null id, text or revision. toJson writes all eight keys
 * in one fixed order, so its output reads back through fromJson.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

class ApiStandardCommentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiStandardComment>() {
  /**
   * The index of each name must match its when branch in fromJson: 0 is id, 1 is text and so on,
   * up to 7 for revision.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "notes",
      "text_html", "is_confirmation", "is_photo_required", "updated_at", "revision")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * javaObjectType asks for the boxed Boolean adapter, which accepts JSON null. The primitive
   * boolean adapter would reject it.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isConfirmation")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "revision")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ApiStandardComment").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiStandardComment {
    var id: UUID? = null
    var title: String? = null
    var description: String? = null
    var textHtml: String? = null
    var isConfirmation: Boolean? = null
    var isPhotoRequired: Boolean? = null
    var updatedAt: String? = null
    var revision: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            // Errors name both the property, title, and the JSON key, text. For example,
            // {"text":null} fails here instead of storing null.
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "text",
                reader)
        }
        // description, textHtml and updatedAt share one nullable adapter. A null value and an
        // absent key both leave the local null.
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> textHtml = nullableStringAdapter.fromJson(reader)
        4 -> isConfirmation = nullableBooleanAdapter.fromJson(reader)
        5 -> isPhotoRequired = nullableBooleanAdapter.fromJson(reader)
        6 -> updatedAt = nullableStringAdapter.fromJson(reader)
        7 -> {
            // revision is required even though it is read last. An object that ends without it
            // fails when the constructor is called below.
            revision = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revision",
                "revision", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each branch overwrites its local, so a duplicated key keeps its last value.
    return ApiStandardComment(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "text", reader),
        description = description,
        textHtml = textHtml,
        isConfirmation = isConfirmation,
        isPhotoRequired = isPhotoRequired,
        updatedAt = updatedAt,
        revision = revision ?: throw Util.missingProperty("revision", "revision", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiStandardComment?) {
    // Nullable values must be wrapped with nullSafe(), which writes null before this method is
    // called.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    // title is written under its JSON name, text, so that fromJson reads it back into title.
    writer.name("text")
    stringAdapter.toJson(writer, value_.title)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("text_html")
    nullableStringAdapter.toJson(writer, value_.textHtml)
    writer.name("is_confirmation")
    nullableBooleanAdapter.toJson(writer, value_.isConfirmation)
    writer.name("is_photo_required")
    nullableBooleanAdapter.toJson(writer, value_.isPhotoRequired)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.name("revision")
    intAdapter.toJson(writer, value_.revision)
    writer.endObject()
  }
}
