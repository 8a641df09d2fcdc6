/*
 * Converts FileListItem to and from a JSON object with keys title, url and mime. Reading walks the
 * names once, keeps the last value seen for each key, skips unknown ones and then builds the item.
 * Writing always emits all three keys in a fixed order, including a null mime.
 */
package net.lanlatia.odinn.attachments.domain.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [FileListItem].
 */
public class FileListItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FileListItem>() {
  /**
   * selectName returns indexes in this order, so 0, 1 and 2 must stay matched to the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "mime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mime")

  /**
   * Looked up on first need; concurrent first calls may each look it up, and each stores the same
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FileListItem>? = null

  override fun toString(): String = "GeneratedJsonAdapter(FileListItem)"

  override fun fromJson(reader: JsonReader): FileListItem {
    var title: String? = null
    var url: String? = null
    var mime: String? = null
    // Bit 2 set means mime was absent. Reading mime clears it: -1 and 0xfffffffb gives -5.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for title or url throws here, while an absent key throws later
          // as a missing property.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        2 -> {
          mime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // -5 means mime was present, so the plain constructor is enough; otherwise the mask goes to
    // the defaults-aware constructor, which gives mime its declared default.
    if (mask0 == -5) {
      return FileListItem(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        mime = mime
      )
    } else {
      val localConstructor: Constructor<FileListItem> = this.constructorRef ?:
          FileListItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        title ?: throw Util.missingProperty("title", "title", reader),
        url ?: throw Util.missingProperty("url", "url", reader),
        mime,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FileListItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("mime")
    nullableStringAdapter.toJson(writer, value_.mime)
    writer.endObject()
  }
}
