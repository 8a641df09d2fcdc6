package net.lanlatia.odinn.commands.presentation

import java.util.UUID

// Default comment action that ignores the given id.
private object CommandCommentUuidAction : (UUID) -> Unit {
    /**
     * Empty body, so invoking it has no effect, whatever id is passed.
     */
    override fun invoke(id: UUID) {
    }
}
