package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.lanlatia.odinn.common.data.AlwaysSerializeNulls
import java.util.UUID

/**
 * Request body for updating a brigade.
 */
@JsonClass(generateAdapter = true)
@AlwaysSerializeNulls
data class ApiUpdateBrigadeRequest(
  @Json(name = "author_id") val authorId: Int,
  @Json(name = "company_id") val companyId: String,
  @Json(name = "created_at") val createdAt: String,
  @Json(name = "id") val id: UUID,
  @Json(name = "master") val master: ApiUser?,
  @Json(name = "master_id") val masterId: Int,
  @Json(name = "name") val name: String,
  @Json(name = "notes") val notes: String,
  @Json(name = "workers") val workers: List<ApiUser>
)
