/*
 * Handles a tap on a command: it logs the item, makes it the current command, and asks for
 * assignment only when its status does not already count as assigned.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import net.lanlatia.odinn.new_commands.domain.NewCommandItem
import net.lanlatia.odinn.process.common.domain.model.ProcessStatus
import timber.log.Timber

suspend fun NewCommandViewModel.onClickAssignCommand(newCommandItem: NewCommandItem) {
    Timber.tag("NewCommandViewModel").d("onClickAssignCommand newCommandItem:$newCommandItem")
    // STARTED, PAUSED, PARTLY and AVAILABLE count as already assigned; any other status leads to
    // the assignment call below.
    var isCommandAlreadyAssigned =
        when (newCommandItem.status){
            ProcessStatus.STARTED,
            ProcessStatus.PAUSED,
            ProcessStatus.PARTLY,
            ProcessStatus.AVAILABLE,
                -> true
            else -> false
        }

   // Runs before the status check, so the tapped item becomes current whatever its status.
   this.updateCurrentCommand(newCommandItem.id)

    if (!isCommandAlreadyAssigned) {
        safeAssignedCurrentCommand(newCommandItem.id)
    }
}
