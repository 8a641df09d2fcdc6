/*
 * Holds a required list of UUIDs, serialized under the JSON key ids.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiUuidListBody(
    val ids: List<UUID>,
)
