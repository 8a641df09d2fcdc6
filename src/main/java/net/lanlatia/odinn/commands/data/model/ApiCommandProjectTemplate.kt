/*
 * Wraps the list of CommandFile entries that make up a project template.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCommandProjectTemplate(
    val files: List<CommandFile>,
)
