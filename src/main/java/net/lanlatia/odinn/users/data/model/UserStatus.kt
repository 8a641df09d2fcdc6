/*
 * Four user statuses, each read and written by Moshi as its lowercase @Json name.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.Json

enum class UserStatus {
    @Json(name = "active") Active,
    @Json(name = "inactive") Inactive,
    @Json(name = "overplan") Overplan,
    @Json(name = "archive") Archive,
}
