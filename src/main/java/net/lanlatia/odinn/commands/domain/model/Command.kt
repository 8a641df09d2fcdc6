/*
 * A domain record for a command, identified by UUID, that links a template to its task, project
 * and subject. Its status history, confirmations and comments are replaceable lists. The nested
 * Identifiable interfaces leave their concrete types to other code.
 */
package net.lanlatia.odinn.commands.domain.model

import java.util.UUID
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import net.lanlatia.odinn.common.domain.Identifiable
import net.lanlatia.odinn.templates.domain.model.CommandTemplate

data class Command(
    override val id: UUID,
    val template: CommandTemplate,
    val task: Task,
    val project: Project,
    val subject: Subject,
    var statuses: List<StatusUpdate>,
    var confirmations: List<Confirmation>,
    var comments: List<Comment>,

    ) : Identifiable {
    interface Task : Identifiable
    interface Project : Identifiable
    interface Comment : Identifiable
    interface Confirmation : Identifiable
    interface Subject : Identifiable
    enum class Status {
        Created, Assigned, Started, Paused, Closed, Rejected, Canceled, Revoked
    }


    data class StatusUpdate(
        val switchTo: Status,
        val switchedToAt: Instant = Clock.System.now(),
    )
}
