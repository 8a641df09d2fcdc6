/*
 * Wraps a checklist confirmation callback and passes the leaf UUID and the leaf checklist UUID
 * through unchanged, nulls included.
 */
package net.lanlatia.odinn.commands.presentation

import java.util.UUID

internal class CommandPageChecklistConfirmationAction(
    private val onChecklistConfirmation: (UUID?, UUID?) -> Unit
) : (UUID?, UUID?) -> Unit {
    override fun invoke(leafUuid: UUID?, leafChecklistUuid: UUID?) {
        onChecklistConfirmation(leafUuid, leafChecklistUuid)
    }
}
