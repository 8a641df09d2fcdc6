/*
 * Company record decoded from JSON; phone and notes default to null when absent.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiCompany(
    val id: UUID,
    val name: String,
    val phone: Any? = null,
    val notes: Any? = null
)
