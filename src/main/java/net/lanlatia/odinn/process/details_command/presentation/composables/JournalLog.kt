/*
 * A journal entry with an id, its text and a nullable process status.
 */
package net.lanlatia.odinn.process.details_command.presentation.composables

import net.lanlatia.odinn.process.common.domain.model.ProcessStatus

internal data class JournalLog(val id: String, val text: String, val status: ProcessStatus?)
