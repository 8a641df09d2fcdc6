/*
 * Combines a confirmation list and a stored command into a pair unchanged, either side possibly
 * null, matching the type ConfirmationPairCollector receives.
 */
package net.lanlatia.odinn.commands.data

import net.lanlatia.odinn.commands.data.model.ApiCommand.ApiCommandConfirmation
import net.lanlatia.odinn.commands.data.model.LocalDbCommandAggregate

class ConfirmationsCommandPairer {
    suspend operator fun invoke(
        confList: List<ApiCommandConfirmation>?,
        localCommand: LocalDbCommandAggregate?
    ): Pair<List<ApiCommandConfirmation>?, LocalDbCommandAggregate?> {
        return Pair(confList, localCommand)
    }
}
