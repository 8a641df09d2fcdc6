/*
 * Request body that sends the user for one command, written with a user key even when null.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.lanlatia.odinn.common.data.AlwaysSerializeNulls

@JsonClass(generateAdapter = true)
@AlwaysSerializeNulls
data class ApiCommandChangeUserRequest(
    @Json(name = "user") val user: ApiUser?
)
