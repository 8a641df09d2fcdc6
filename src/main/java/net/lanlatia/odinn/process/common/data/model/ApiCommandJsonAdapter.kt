/*
 * Converts ApiCommand objects to and from JSON objects with snake_case keys, using Moshi. Reading
 * matches each key to an index in a fixed name table, keeps each value in a nullable local, and
 * then builds ApiCommand once the object ends. Required fields fail on an explicit null or on a
 * missing key; optional ones stay null. Writing emits the same 25 keys in the table's order. The
 * delegate adapters are resolved once, from the Moshi passed in, and both directions share them.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID

/**
 * Each delegate is looked up in the constructor, so if Moshi cannot supply an adapter for one of
 * the field types, building this adapter throws instead of failing later during parsing.
 */
class ApiCommandJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiCommand>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson depend on
   * those positions. For example, "object" is index 14 and fills commandObject. Inserting or
   * reordering a name here shifts every later index, so the branches would have to change with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "comments",
      "company_id", "confirmation", "confirmation_id", "confirmed_at", "created_at", "id",
      "is_video_required", "logs", "name_dynamic", "notes", "notes_dynamic", "object_id", "object",
      "order", "status", "task_id", "template", "template_id", "updated_at", "user", "user_id",
      "rating", "is_rating_available")

  /**
   * A single instance serves both author_id and order. Its declared type is non-null, but fromJson
   * still checks each result for null and reports the JSON key when it finds one.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "authorId")

  private val nullableListOfApiCommentAdapter: JsonAdapter<List<ApiComment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiComment::class.java), emptySet(),
      "comments")

  /**
   * Shared by company_id, created_at, name_dynamic, object_id, status, task_id and updated_at.
   * Every one of these is a required field.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "companyId")

  private val apiConfirmationAdapter: JsonAdapter<ApiConfirmation> =
      moshi.adapter(ApiConfirmation::class.java, emptySet(), "confirmation")

  /**
   * Serves both confirmation_id and id. Moshi has no built-in adapter for UUID, so the Moshi
   * passed in must be able to provide one.
   */
  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(),
      "confirmationId")

  /**
   * Used for confirmed_at, notes and user_id. It yields whatever Moshi's generic Object adapter
   * builds: maps, lists, strings, Doubles for numbers, booleans or null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "confirmedAt")

  /**
   * Shared by is_video_required and is_rating_available, which are both required.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isVideoRequired")

  private val nullableListOfApiCommandLogAdapter: JsonAdapter<List<ApiCommandLog>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiCommandLog::class.java),
      emptySet(), "logs")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "notesDynamic")

  private val apiObjectAdapter: JsonAdapter<ApiObject> = moshi.adapter(ApiObject::class.java,
      emptySet(), "commandObject")

  private val nullableApiCommandTemplateAdapter: JsonAdapter<ApiCommandTemplate?> =
      moshi.adapter(ApiCommandTemplate::class.java, emptySet(), "template")

  private val nullableApiUserAdapter: JsonAdapter<ApiUser?> = moshi.adapter(ApiUser::class.java,
      emptySet(), "user")

  /**
   * javaObjectType selects the boxed Integer type, so a JSON null can come back as null here. The
   * intAdapter above uses the primitive type instead.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rating")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiCommand").append(')') }

  /**
   * Keys may arrive in any order. If a key appears twice, the later value overwrites the earlier
   * one. An explicit null in a required field throws straight away, while a required key that
   * never appears is only reported after the whole object has been read.
   */
  override fun fromJson(reader: JsonReader): ApiCommand {
    var authorId: Int? = null
    var comments: List<ApiComment>? = null
    var companyId: String? = null
    var confirmation: ApiConfirmation? = null
    var confirmationId: UUID? = null
    var confirmedAt: Any? = null
    var createdAt: String? = null
    var id: UUID? = null
    var isVideoRequired: Boolean? = null
    var logs: List<ApiCommandLog>? = null
    var nameDynamic: String? = null
    var notes: Any? = null
    var notesDynamic: String? = null
    var objectId: String? = null
    var commandObject: ApiObject? = null
    var order: Int? = null
    var status: String? = null
    var taskId: String? = null
    var template: ApiCommandTemplate? = null
    var templateId: String? = null
    var updatedAt: String? = null
    var user: ApiUser? = null
    var userId: Any? = null
    var rating: Int? = null
    var isRatingAvailable: Boolean? = null
    // The reader has to be positioned at the start of an object. Otherwise this call throws before
    // any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // authorId
            authorId = intAdapter.fromJson(reader)
            // A JSON null for author_id stops parsing here, with an error that names both the
            // property and its JSON key. That error is kept apart from the missing-key error
            // raised at the end.
            if (authorId == null) {
              throw Util.unexpectedNull("authorId", "author_id", reader)
            } }

        // comments may be null, so an explicit null and an absent key both leave it null.
        1 -> {
            // comments
            comments = nullableListOfApiCommentAdapter.fromJson(reader) }

        2 -> {
            // companyId
            companyId = stringAdapter.fromJson(reader)
            if (companyId == null) {
              throw Util.unexpectedNull("companyId", "company_id", reader)
            } }

        3 -> {
            // confirmation
            confirmation = apiConfirmationAdapter.fromJson(reader)
            if (confirmation == null) {
              throw Util.unexpectedNull("confirmation", "confirmation", reader)
            } }

        4 -> {
            // confirmationId
            confirmationId = uUIDAdapter.fromJson(reader)
            if (confirmationId == null) {
              throw Util.unexpectedNull("confirmationId", "confirmation_id", reader)
            } }

        // Takes any JSON value without checking its shape. A string, a number or an object are all
        // accepted.
        5 -> {
            // confirmedAt
            confirmedAt = nullableAnyAdapter.fromJson(reader) }

        6 -> {
            // createdAt
            createdAt = stringAdapter.fromJson(reader)
            if (createdAt == null) {
              throw Util.unexpectedNull("createdAt", "created_at", reader)
            } }

        7 -> {
            // id
            id = uUIDAdapter.fromJson(reader)
            if (id == null) {
              throw Util.unexpectedNull("id", "id", reader)
            } }

        8 -> {
            // isVideoRequired
            isVideoRequired = booleanAdapter.fromJson(reader)
            if (isVideoRequired == null) {
              throw Util.unexpectedNull("isVideoRequired", "is_video_required", reader)
            } }

        9 -> {
            // logs
            logs = nullableListOfApiCommandLogAdapter.fromJson(reader) }

        10 -> {
            // nameDynamic
            nameDynamic = stringAdapter.fromJson(reader)
            if (nameDynamic == null) {
              throw Util.unexpectedNull("nameDynamic", "name_dynamic", reader)
            } }

        11 -> {
            // notes
            notes = nullableAnyAdapter.fromJson(reader) }

        12 -> {
            // notesDynamic
            notesDynamic = nullableStringAdapter.fromJson(reader) }

        13 -> {
            // objectId
            objectId = stringAdapter.fromJson(reader)
            if (objectId == null) {
              throw Util.unexpectedNull("objectId", "object_id", reader)
            } }

        14 -> {
            // commandObject
            commandObject = apiObjectAdapter.fromJson(reader)
            if (commandObject == null) {
              throw Util.unexpectedNull("commandObject", "object", reader)
            } }

        15 -> {
            // order
            order = intAdapter.fromJson(reader)
            if (order == null) {
              throw Util.unexpectedNull("order", "order", reader)
            } }

        16 -> {
            // status
            status = stringAdapter.fromJson(reader)
            if (status == null) {
              throw Util.unexpectedNull("status", "status", reader)
            } }

        17 -> {
            // taskId
            taskId = stringAdapter.fromJson(reader)
            if (taskId == null) {
              throw Util.unexpectedNull("taskId", "task_id", reader)
            } }

        18 -> {
            // template
            template = nullableApiCommandTemplateAdapter.fromJson(reader) }

        19 -> {
            // templateId
            templateId = nullableStringAdapter.fromJson(reader) }

        20 -> {
            // updatedAt
            updatedAt = stringAdapter.fromJson(reader)
            if (updatedAt == null) {
              throw Util.unexpectedNull("updatedAt", "updated_at", reader)
            } }

        21 -> {
            // user
            user = nullableApiUserAdapter.fromJson(reader) }

        22 -> {
            // userId
            userId = nullableAnyAdapter.fromJson(reader) }

        23 -> {
            // rating
            rating = nullableIntAdapter.fromJson(reader) }

        24 -> {
            // isRatingAvailable
            isRatingAvailable = booleanAdapter.fromJson(reader)
            if (isRatingAvailable == null) {
              throw Util.unexpectedNull("isRatingAvailable", "is_rating_available", reader)
            } }

        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        } } }
    // This consumes the closing brace, which lets an enclosing reader continue with whatever
    // follows this object.
    reader.endObject()

    // The elvis throws can only fire for keys that never appeared, because explicit nulls were
    // already rejected in the loop. For example, a body without "order" reaches
    // missingProperty("order", "order") here.
    @Suppress("USELESS_ELVIS")
    return ApiCommand(
        authorId = authorId ?: throw Util.missingProperty("authorId", "author_id", reader),
        comments = comments,
        companyId = companyId ?: throw Util.missingProperty("companyId", "company_id", reader),
        confirmation = confirmation ?:
            throw Util.missingProperty("confirmation", "confirmation", reader),
        confirmationId = confirmationId ?:
            throw Util.missingProperty("confirmationId", "confirmation_id", reader),
        confirmedAt = confirmedAt,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        isVideoRequired = isVideoRequired ?:
            throw Util.missingProperty("isVideoRequired", "is_video_required", reader),
        logs = logs,
        nameDynamic = nameDynamic ?:
            throw Util.missingProperty("nameDynamic", "name_dynamic", reader),
        notes = notes,
        notesDynamic = notesDynamic,
        objectId = objectId ?: throw Util.missingProperty("objectId", "object_id", reader),
        commandObject = commandObject ?: throw Util.missingProperty("commandObject", "object", reader),
        order = order ?: throw Util.missingProperty("order", "order", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        taskId = taskId ?: throw Util.missingProperty("taskId", "task_id", reader),
        template = template,
        templateId = templateId,
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
        user = user,
        userId = userId,
        rating = rating,
        isRatingAvailable = isRatingAvailable ?:
            throw Util.missingProperty("isRatingAvailable", "is_rating_available", reader)
    )
  }

  /**
   * Passing null throws at once. A nullable ApiCommand has to go through nullSafe(), which writes
   * JSON null itself before this adapter is reached.
   */
  override fun toJson(writer: JsonWriter, value: ApiCommand?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written each time, in the same order as the names table. For the optional
    // fields (comments, confirmed_at, logs, notes, notes_dynamic, template, template_id, user,
    // user_id, rating), whether a null value shows up as a key depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("author_id")
    // The Int value is passed to the primitive-typed adapter. Because the property is non-null,
    // nothing here can write a null for author_id.
    intAdapter.toJson(writer, value.authorId)
    writer.name("comments")
    nullableListOfApiCommentAdapter.toJson(writer, value.comments)
    writer.name("company_id")
    stringAdapter.toJson(writer, value.companyId)
    writer.name("confirmation")
    apiConfirmationAdapter.toJson(writer, value.confirmation)
    writer.name("confirmation_id")
    uUIDAdapter.toJson(writer, value.confirmationId)
    writer.name("confirmed_at")
    // Writes back whatever structure was read into confirmed_at. A value read in as a whole number
    // comes back out in the Double form that the generic adapter produced.
    nullableAnyAdapter.toJson(writer, value.confirmedAt)
    writer.name("created_at")
    stringAdapter.toJson(writer, value.createdAt)
    writer.name("id")
    uUIDAdapter.toJson(writer, value.id)
    writer.name("is_video_required")
    booleanAdapter.toJson(writer, value.isVideoRequired)
    writer.name("logs")
    nullableListOfApiCommandLogAdapter.toJson(writer, value.logs)
    writer.name("name_dynamic")
    stringAdapter.toJson(writer, value.nameDynamic)
    writer.name("notes")
    nullableAnyAdapter.toJson(writer, value.notes)
    writer.name("notes_dynamic")
    nullableStringAdapter.toJson(writer, value.notesDynamic)
    writer.name("object_id")
    stringAdapter.toJson(writer, value.objectId)
    writer.name("object")
    // The value is written under the key "object" even though the property is called
    // commandObject. This matches index 14 in the names table.
    apiObjectAdapter.toJson(writer, value.commandObject)
    writer.name("order")
    intAdapter.toJson(writer, value.order)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("task_id")
    stringAdapter.toJson(writer, value.taskId)
    writer.name("template")
    nullableApiCommandTemplateAdapter.toJson(writer, value.template)
    writer.name("template_id")
    nullableStringAdapter.toJson(writer, value.templateId)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value.updatedAt)
    writer.name("user")
    nullableApiUserAdapter.toJson(writer, value.user)
    writer.name("user_id")
    nullableAnyAdapter.toJson(writer, value.userId)
    writer.name("rating")
    // Because the adapter is nullable, a null rating can be written here. In fromJson, an explicit
    // JSON null for rating is accepted without an error.
    nullableIntAdapter.toJson(writer, value.rating)
    writer.name("is_rating_available")
    booleanAdapter.toJson(writer, value.isRatingAvailable)
    // This closes the object opened at beginObject. The caller is responsible for flushing or
    // closing the writer.
    writer.endObject()
  }
}
