package net.lanlatia.odinn.commands

import net.lanlatia.odinn.commands.data.mappers.ApiCommandToLocalMapper
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.process.common.domain.model.ProcessStatus
import net.lanlatia.odinn.process.common.domain.model.getProcessStatus
import org.junit.Assert.assertEquals
import org.junit.Test

/** A command's status as the server sends it, stored in Room and read back by the command page and lists. */
class CommandStatusTest {

    @Test
    fun everyServerStatusIsStoredInTheFormItsReadersRecognise() {
        val mapper = ApiCommandToLocalMapper()
        for (status in ApiCommand.Status.values()) {
            assertEquals(status.name, ProcessStatus.valueOf(status.name.uppercase()), getProcessStatus(mapper.statusMapper(status)))
        }
    }
}
