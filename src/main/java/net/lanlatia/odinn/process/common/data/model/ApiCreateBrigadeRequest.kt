/*
 * Request body for creating a brigade, read and written through Moshi under the JSON keys name,
 * notes, master and workers, where only master may be null.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.lanlatia.odinn.common.data.AlwaysSerializeNulls

@JsonClass(generateAdapter = true)
@AlwaysSerializeNulls
data class ApiCreateBrigadeRequest(

    @Json(name = "name") val name: String,

    @Json(name = "notes") val notes: String,

    @Json(name = "master") val master: ApiUser?,

    @Json(name = "workers") val workers: List<ApiUser>

)
