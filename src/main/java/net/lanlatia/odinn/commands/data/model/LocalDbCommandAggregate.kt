/*
 * Pairs a command with its template aggregate so both travel as one immutable value.
 */
package net.lanlatia.odinn.commands.data.model

import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateAggregate

data class LocalDbCommandAggregate(
        val command: LocalDbCommand,
        val template: LocalDbCommandTemplateAggregate,
)
