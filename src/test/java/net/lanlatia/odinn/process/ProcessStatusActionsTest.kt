/*
 * Checks which of START, STOP and CANCEL each ProcessStatus offers through getActions, and in
 * which order. STARTED offers all three, but with isNewCommand set STOP is left out. DRAFT offers
 * only START, while CREATED, REJECTED and PAUSED offer START and CANCEL.
 */
package net.lanlatia.odinn.process

import net.lanlatia.odinn.process.common.domain.model.ProcessStatus
import net.lanlatia.odinn.process.list.presentation.model.ProcessListItemAction.CANCEL
import net.lanlatia.odinn.process.list.presentation.model.ProcessListItemAction.START
import net.lanlatia.odinn.process.list.presentation.model.ProcessListItemAction.STOP
import net.lanlatia.odinn.process.list.presentation.model.getActions
import org.junit.Assert.assertEquals
import org.junit.Test

/** The swipe actions a process list item (and a new command item) offers for its status. */
class ProcessStatusActionsTest {

    @Test
    fun startedProcessOffersStopButStartedNewCommandDoesNot() {
        assertEquals(listOf(START, STOP, CANCEL), ProcessStatus.STARTED.getActions())
        assertEquals(listOf(START, CANCEL), ProcessStatus.STARTED.getActions(isNewCommand = true))
    }

    @Test
    fun draftCannotBeCancelledOtherStatusesCan() {
        assertEquals(listOf(START), ProcessStatus.DRAFT.getActions())
        for (status in listOf(ProcessStatus.CREATED, ProcessStatus.REJECTED, ProcessStatus.PAUSED)) {
            // Passing the status name as the assertion message shows which status failed inside
            // the loop.
            assertEquals(status.name, listOf(START, CANCEL), status.getActions())
        }
    }
}
