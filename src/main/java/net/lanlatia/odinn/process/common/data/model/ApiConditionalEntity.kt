/*
 * Moshi-mapped record with required id and type strings and two link lists that default to empty
 * when their keys are absent, yet accept explicit null.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiConditionalEntity(
    @Json(name = "id")
    val id: String,
    @Json(name = "next_tasks")
    val nextTasks: List<TaskLink>? = listOf(),
    @Json(name = "type")
    val type: String,
    @Json(name = "next_condition_entities")
    val nextConditionEntities: List<ConditionalLink>? = listOf()
)
