/*
 * Moshi adapter for UpdateAttrBody as an object with a boolean "template" and a string "value".
 * The template key is optional: mask0 records whether it was read. If it was, the primary
 * constructor is called directly. If not, a synthetic defaults constructor is looked up by
 * reflection, cached, and given the mask so UpdateAttrBody's own default applies. The value key is
 * required on both paths. Unknown keys are skipped, and an explicit null for either key throws.
 */
package net.lanlatia.odinn.commands.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateAttrBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateAttrBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("template", "value")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "template")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  @Volatile
  private var constructorRef: Constructor<UpdateAttrBody>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UpdateAttrBody").append(')') }

  override fun fromJson(reader: JsonReader): UpdateAttrBody {
    var template: Boolean? = false
    var value: String? = null
    // Starts with every bit set. For example, {"value":"x"} leaves mask0 at -1, so the reflective
    // path runs with mask -1. {"template":true,"value":"x"} clears bit 0, giving -2 (0xfffffffe),
    // so the direct constructor runs.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not listed. A repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          template = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template",
              "template", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value", "value",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 0 is ever cleared, so this equality means template was present.
    if (mask0 == 0xfffffffe.toInt()) {
      return UpdateAttrBody(
          template = template as Boolean,
          value = value ?: throw Util.missingProperty("value", "value", reader)
      )
    } else {
      val localConstructor: Constructor<UpdateAttrBody> = this.constructorRef ?:
          UpdateAttrBody::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          template,
          value ?: throw Util.missingProperty("value", "value", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Always writes both keys, template first. A null body is rejected; the adapter must be wrapped
   * with nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value_: UpdateAttrBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("template")
    booleanAdapter.toJson(writer, value_.template)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
