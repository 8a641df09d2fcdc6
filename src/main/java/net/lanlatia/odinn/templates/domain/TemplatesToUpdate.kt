/*
 * Holds the template versions awaiting update, split into projects, tasks, commands and comments;
 * count is built once at construction from each list's size.
 */
package net.lanlatia.odinn.templates.domain

import net.lanlatia.odinn.templates.domain.model.TemplateVersion

data class TemplatesToUpdate(
    val projects: List<TemplateVersion>,
    val tasks: List<TemplateVersion>,
    val commands: List<TemplateVersion>,
    val comments: List<TemplateVersion>,
) {
    val count = TemplatesToUpdateCount(
        projectTemplates = projects.size,
        taskTemplates = tasks.size,
        commandTemplates = commands.size,
        standardComments = comments.size,
    )
}
