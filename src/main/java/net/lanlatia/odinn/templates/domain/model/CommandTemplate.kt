/*
 * Describes a command template: its identity and text, an estimated duration, attachments, and the
 * settings that govern its completion.
 */
package net.lanlatia.odinn.templates.domain.model

import java.util.UUID

import kotlinx.datetime.DateTimePeriod

import net.lanlatia.odinn.common.domain.Attachment
import net.lanlatia.odinn.common.domain.Identifiable
import net.lanlatia.odinn.common.domain.WithName

data class CommandTemplate(
    override val id: UUID,
    override val title: String,
    override val description: String,
    val estimatedTime: DateTimePeriod,
    val attachments: List<Attachment>,
    val completionControl: CompletionControl,
) : Identifiable, WithName {

    /**
     * Completion settings are a video flag, an all-confirmations flag and a confirmation list;
     * only the list is var, so it can be reassigned in place.
     */
    data class CompletionControl(
        val isVideoRequired: Boolean,
        val isAllConfirmationsNeeded: Boolean,
        var confirmations: List<ConfirmationTemplate>,
    )

}
