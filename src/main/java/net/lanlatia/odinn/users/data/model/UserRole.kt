/*
 * Four user roles, each read and written by Moshi as its lowercase @Json name.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.Json

enum class UserRole {
    @Json(name = "admin") Admin,
    @Json(name = "master") Master,
    @Json(name = "executor") Executor,
    @Json(name = "expert") Expert,
}
