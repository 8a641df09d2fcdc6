/*
 * Holds the entity-name entries of a settings response, one per fixed JSON key such as PROCESS or
 * USER. Every property is nullable, so a key that is missing or explicitly null leaves its
 * property null.
 */
package net.lanlatia.odinn.settings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import net.lanlatia.odinn.common.data.AlwaysSerializeNulls

@JsonClass(generateAdapter = true)
@AlwaysSerializeNulls
data class ApiEntityNames(
    @Json(name = "PROCESS") val process: EntityName?,
    @Json(name = "WORK") val work: EntityName?,
    @Json(name = "COMMAND") val command: EntityName?,
    @Json(name = "BRIGADE") val brigade: EntityName?,
    @Json(name = "OBJECT") val objectData: EntityName?,
    @Json(name = "COMPANY") val company: EntityName?,
    @Json(name = "CHECKLIST") val checklist: EntityName?,
    @Json(name = "COMMAND_TEMPLATE")val commandTemplate: EntityName?,
    @Json(name = "WORK_TEMPLATE") val workTemplate: EntityName?,
    @Json(name = "PROCESS_TEMPLATE") val processTemplate: EntityName?,
    @Json(name = "OBJECT_TEMPLATE") val objectTemplate: EntityName?,
    @Json(name = "DUTY") val duty: EntityName?,
    @Json(name = "USER")val user: EntityName?
)
