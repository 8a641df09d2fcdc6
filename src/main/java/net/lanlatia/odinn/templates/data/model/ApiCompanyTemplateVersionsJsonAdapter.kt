/*
 * Reads and writes ApiCompanyTemplateVersions, an object whose only key is revisions. That key's
 * value is passed whole to the adapter for the nested Revisions type. Other top-level keys are
 * skipped on read, and toJson writes only revisions.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.String

public class ApiCompanyTemplateVersionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiCompanyTemplateVersions>() {
  /**
   * Index 0 means revisions. Any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("revisions")

  /**
   * The five revision lists are decoded by this delegate, not here.
   */
  private val revisionsAdapter: JsonAdapter<ApiCompanyTemplateVersions.Revisions> =
      moshi.adapter(ApiCompanyTemplateVersions.Revisions::class.java, emptySet(), "revisions")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ApiCompanyTemplateVersions").append(')') }

  public override fun fromJson(reader: JsonReader): ApiCompanyTemplateVersions {
    var revisions: ApiCompanyTemplateVersions.Revisions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "revisions": null throws here. It is not treated as missing.
        0 -> revisions = revisionsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("revisions", "revisions", reader)
        -1 -> {
          // The name and its whole value, even a nested object, are consumed so the loop can
          // continue.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the revisions key never appeared, for example in {}, decoding fails with missingProperty.
    return ApiCompanyTemplateVersions(
        revisions = revisions ?: throw Util.missingProperty("revisions", "revisions", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiCompanyTemplateVersions?) {
    // A null value throws unless the adapter is wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("revisions")
    revisionsAdapter.toJson(writer, value_.revisions)
    writer.endObject()
  }
}
