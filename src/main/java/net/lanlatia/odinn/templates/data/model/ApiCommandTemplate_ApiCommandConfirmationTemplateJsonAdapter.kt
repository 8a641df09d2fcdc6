/*
 * Converts ApiCommandConfirmationTemplate objects to and from JSON objects with snake_case keys,
 * handing each field to an adapter obtained from the Moshi instance at construction. Reading
 * collects fields into local variables and rejects explicit nulls and absent values for id,
 * confirmation_type_id and children. It also records in a bit mask whether parent_id and root_id
 * appeared. When both appeared the class constructor is called directly; otherwise a reflected
 * defaults constructor, cached in constructorRef, receives the mask so that Kotlin defaults fill
 * the absent ones. Writing emits all six keys in a fixed order and recurses through the list
 * adapter for children.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID

public class ApiCommandTemplate_ApiCommandConfirmationTemplateJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCommandTemplate.ApiCommandConfirmationTemplate>() {
  /**
   * selectName returns the index of the matched name in this list, and the when branches in
   * fromJson match on those indices, so reordering names here means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "confirmation_type_id",
      "parent_id", "root_id", "barcode", "children")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  private val confirmationTypeAdapter: JsonAdapter<ConfirmationType> =
      moshi.adapter(ConfirmationType::class.java, emptySet(), "confirmationTypeId")

  /**
   * One nullable adapter serves both parent_id and root_id, so either key may carry JSON null
   * without an error.
   */
  private val nullableUUIDAdapter: JsonAdapter<UUID?> = moshi.adapter(UUID::class.java, emptySet(),
      "parentId")

  private val nullableApiCommandTemplateBarcodeAdapter:
      JsonAdapter<ApiCommandTemplate.ApiCommandTemplateBarcode?> =
          moshi.adapter(ApiCommandTemplate.ApiCommandTemplateBarcode::class.java, emptySet(),
              "barcode")

  /**
   * The element type is this same template, so children nest recursively to whatever depth the
   * JSON has.
   */
  private val listOfApiCommandConfirmationTemplateAdapter:
      JsonAdapter<List<ApiCommandTemplate.ApiCommandConfirmationTemplate>> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
              ApiCommandTemplate.ApiCommandConfirmationTemplate::class.java), emptySet(),
              "children")

  @Volatile
  private var constructorRef:
      Constructor<ApiCommandTemplate.ApiCommandConfirmationTemplate>? = null

  /**
   * Capacity 71 is the exact output length: 21 for the prefix, 49 for the type name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("ApiCommandTemplate.ApiCommandConfirmationTemplate").append(')')
  }

  public override fun fromJson(reader: JsonReader):
      ApiCommandTemplate.ApiCommandConfirmationTemplate {
    var id: UUID? = null
    var confirmationTypeId: ConfirmationType? = null
    var parentId: UUID? = null
    var rootId: UUID? = null
    var barcode: ApiCommandTemplate.ApiCommandTemplateBarcode? = null
    var children: List<ApiCommandTemplate.ApiCommandConfirmationTemplate>? = null
    // -1 has every bit set; bit 0x4 tracks parentId and 0x8 tracks rootId, matching their
    // constructor positions 2 and 3, and a cleared bit means the key was present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected here, while an absent id is caught after the loop by
          // missingProperty.
          id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          confirmationTypeId = confirmationTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("confirmationTypeId", "confirmation_type_id", reader)
        }
        2 -> {
          parentId = nullableUUIDAdapter.fromJson(reader)
          // $mask is a generated int variable for argument defaulting. The bit will be unset for this argument, as it is present in JSON.
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          rootId = nullableUUIDAdapter.fromJson(reader)
          // $mask is a generated int variable for argument defaulting. The bit will be unset for this argument, as it is present in JSON.
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // barcode has no mask bit, so an absent barcode ends up null, the same as an explicit
          // null.
          barcode = nullableApiCommandTemplateBarcodeAdapter.fromJson(reader)
        }
        5 -> {
          children = listOfApiCommandConfirmationTemplateAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("children", "children", reader)
        }
        else -> continue
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with bits 0x4 and 0x8 cleared, meaning both parent_id and root_id were
    // present. JSON with only parent_id leaves mask0 at 0xfffffffb and takes the reflective
    // branch, so rootId gets its default.
    if (mask0 == 0xfffffff3.toInt()) {
      return ApiCommandTemplate.ApiCommandConfirmationTemplate(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          confirmationTypeId = confirmationTypeId ?: throw Util.missingProperty("confirmationTypeId", "confirmation_type_id", reader),
          parentId = parentId,
          rootId = rootId,
          barcode = barcode,
          children = children ?: throw Util.missingProperty("children", "children", reader)
      )
    } else {
      // The signature is the six field types plus the Int mask and the marker parameter that
      // Kotlin adds to its synthetic defaults constructor.
      val localConstructor: Constructor<ApiCommandTemplate.ApiCommandConfirmationTemplate> =
          this.constructorRef ?:
          ApiCommandTemplate.ApiCommandConfirmationTemplate::class.java.getDeclaredConstructor(UUID::class.java, ConfirmationType::class.java, UUID::class.java, UUID::class.java, ApiCommandTemplate.ApiCommandTemplateBarcode::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Required fields are still checked before the call, and the final null fills the marker
      // slot.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          confirmationTypeId ?: throw Util.missingProperty("confirmationTypeId", "confirmation_type_id", reader),
          parentId,
          rootId,
          barcode,
          children ?: throw Util.missingProperty("children", "children", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: ApiCommandTemplate.ApiCommandConfirmationTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("confirmation_type_id")
    confirmationTypeAdapter.toJson(writer, value_.confirmationTypeId)
    writer.name("parent_id")
    nullableUUIDAdapter.toJson(writer, value_.parentId)
    writer.name("root_id")
    nullableUUIDAdapter.toJson(writer, value_.rootId)
    writer.name("barcode")
    nullableApiCommandTemplateBarcodeAdapter.toJson(writer, value_.barcode)
    writer.name("children")
    listOfApiCommandConfirmationTemplateAdapter.toJson(writer, value_.children)
    writer.endObject()
  }
}
