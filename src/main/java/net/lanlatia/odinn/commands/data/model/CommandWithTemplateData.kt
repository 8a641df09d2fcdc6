/*
 * Pairs a LocalDbCommand with a LocalDbCommandTemplate in one comparable value.
 */
package net.lanlatia.odinn.commands.data.model

import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplate

data class CommandWithTemplateData(
    val command: LocalDbCommand,
    val template: LocalDbCommandTemplate,
)
