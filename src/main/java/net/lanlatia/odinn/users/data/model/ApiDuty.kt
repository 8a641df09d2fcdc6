/*
 * Duty record decoded from JSON; only id is required, and the company_id key maps to companyID.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiDuty(
    val id: UUID,
    val name: String? = null,
    val notes: String? = null,
    @Json(name = "company_id")
    val companyID: UUID? = null,
    val pivot: ApiDutyPivot? = null
)
