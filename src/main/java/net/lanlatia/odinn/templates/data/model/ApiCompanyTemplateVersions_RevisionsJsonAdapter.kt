/*
 * Converts ApiCompanyTemplateVersions.Revisions to and from a JSON object with five keys, each
 * holding a list of ApiItemTemplateVersion. All five lists go through one shared list adapter,
 * because they have the same element type. fromJson takes the keys in any order and skips unknown
 * ones. It fails on an explicit null and on any key that is still absent when the object closes.
 * toJson writes all five keys in a fixed order.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiCompanyTemplateVersions_RevisionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiCompanyTemplateVersions.Revisions>() {
  /**
   * The position of each name sets the index that selectName returns, from 0 for command_templates
   * to 4 for comment_templates. Reordering this list without also changing the when branches in
   * fromJson would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("command_templates",
      "checklist_templates", "project_templates", "task_templates", "comment_templates")

  /**
   * A single adapter serves all five fields because they share the element type. The
   * "commandsTemplates" name is only passed to Moshi for its error messages.
   */
  private val listOfApiItemTemplateVersionAdapter: JsonAdapter<List<ApiItemTemplateVersion>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiItemTemplateVersion::class.java),
      emptySet(), "commandsTemplates")

  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ApiCompanyTemplateVersions.Revisions").append(')') }

  public override fun fromJson(reader: JsonReader): ApiCompanyTemplateVersions.Revisions {
    // Each local starts as null so that, after the loop, null means the key never appeared.
    var commandsTemplates: List<ApiItemTemplateVersion>? = null
    var checklistTemplates: List<ApiItemTemplateVersion>? = null
    var projectTemplates: List<ApiItemTemplateVersion>? = null
    var taskTemplates: List<ApiItemTemplateVersion>? = null
    var standardComments: List<ApiItemTemplateVersion>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options. A key that appears twice simply
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        // A literal JSON null here throws right away and reports both the Kotlin and the JSON
        // names. A missing key is only caught after the loop.
        0 -> commandsTemplates = listOfApiItemTemplateVersionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("commandsTemplates", "command_templates", reader)
        1 -> checklistTemplates = listOfApiItemTemplateVersionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("checklistTemplates", "checklist_templates", reader)
        2 -> projectTemplates = listOfApiItemTemplateVersionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("projectTemplates", "project_templates", reader)
        3 -> taskTemplates = listOfApiItemTemplateVersionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("taskTemplates", "task_templates", reader)
        4 -> standardComments = listOfApiItemTemplateVersionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("standardComments", "comment_templates", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must run before the missing-property checks, so the reader has consumed the whole
    // object.
    reader.endObject()
    // Missing keys are checked in argument order, and the first one found throws. For example,
    // {"command_templates":[]} fails on checklist_templates, not on a later key.
    return ApiCompanyTemplateVersions.Revisions(
        commandsTemplates = commandsTemplates ?:
            throw Util.missingProperty("commandsTemplates", "command_templates", reader),
        checklistTemplates = checklistTemplates ?:
            throw Util.missingProperty("checklistTemplates", "checklist_templates", reader),
        projectTemplates = projectTemplates ?:
            throw Util.missingProperty("projectTemplates", "project_templates", reader),
        taskTemplates = taskTemplates ?:
            throw Util.missingProperty("taskTemplates", "task_templates", reader),
        standardComments = standardComments ?:
            throw Util.missingProperty("standardComments", "comment_templates", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiCompanyTemplateVersions.Revisions?) {
    // Nullable values need a nullSafe() wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output order is fixed here, whatever order the keys arrived in when parsed.
    writer.beginObject()
    writer.name("command_templates")
    listOfApiItemTemplateVersionAdapter.toJson(writer, value_.commandsTemplates)
    writer.name("checklist_templates")
    listOfApiItemTemplateVersionAdapter.toJson(writer, value_.checklistTemplates)
    writer.name("project_templates")
    listOfApiItemTemplateVersionAdapter.toJson(writer, value_.projectTemplates)
    writer.name("task_templates")
    listOfApiItemTemplateVersionAdapter.toJson(writer, value_.taskTemplates)
    writer.name("comment_templates")
    listOfApiItemTemplateVersionAdapter.toJson(writer, value_.standardComments)
    writer.endObject()
  }
}
