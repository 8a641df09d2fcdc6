package net.lanlatia.odinn.comments.presentation

import java.io.Serializable
import java.util.UUID
import net.lanlatia.odinn.comments.domain.CommentType

/**
 * Navigation argument of the comment page. A checklist variant is addressed by destination, a
 * command by commandId; stepId is the confirmation the comment belongs to.
 */
data class CommentPageInfo(
    val type: CommentType = CommentType.Command,
    val destination: UUID? = null,
    val commandId: UUID? = null,
    val stepId: UUID? = null,
) : Serializable {
    /** The object the comment is written for. */
    val id: UUID? get() = destination ?: commandId

    val leafId: UUID? get() = stepId
}
