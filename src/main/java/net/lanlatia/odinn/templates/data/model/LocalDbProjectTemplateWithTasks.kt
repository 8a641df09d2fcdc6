/*
 * Groups one project template with its list of task templates, and equality compares both.
 */
package net.lanlatia.odinn.templates.data.model

data class LocalDbProjectTemplateWithTasks(
    val project: LocalDbProjectTemplate,
    val tasks: List<LocalDbTaskTemplate>,
)
