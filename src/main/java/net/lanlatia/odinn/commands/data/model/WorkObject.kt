package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * Work object with [id], [name] and [takes] info and according [template]
 */
@JsonClass(generateAdapter = true)
data class WorkObject(val id: UUID, val name: String?, val takes: String?, val template: Template) {
  /**
   * Template has its own adapter, where id is required and name may be null.
   */
  @JsonClass(generateAdapter = true)
  data class Template(val id: UUID, val name: String?)
}
