/*
 * Models one page of releases: the page number, plus each release's build number, id and a version
 * string that may be null.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiReleases(
  @Json(name = "current_page")
  val currentPage: Int,
  val data: List<Data>,
) {
  @JsonClass(generateAdapter = true)
  data class Data(
    val build: Int,
    val id: UUID,
    val version: String?,
  )
}
