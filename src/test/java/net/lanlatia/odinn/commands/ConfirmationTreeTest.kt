/*
 * Builds CommandConfirmationUI trees in memory, with no app or server, and checks three
 * behaviours. findAvailableConfList must offer only the leaves that can be confirmed next.
 * findNextZoneConfInSerialAnd must look at the following serial step. CommandUI.updateConfirmation
 * must mark containers as done once their children allow it. Each tree is built with node(), which
 * gives every node a fresh random id, so nodes are told apart by identity.
 */
package net.lanlatia.odinn.commands

import java.util.UUID
import net.lanlatia.odinn.commands.presentation.CommandFilesHolder
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.commands.presentation.entities.findNextZoneConfInSerialAnd
import net.lanlatia.odinn.templates.data.model.ConfirmationType
import net.lanlatia.odinn.templates.data.model.ConfirmationType.Button
import net.lanlatia.odinn.templates.data.model.ConfirmationType.ParallelAnd
import net.lanlatia.odinn.templates.data.model.ConfirmationType.ParallelOr
import net.lanlatia.odinn.templates.data.model.ConfirmationType.Photo
import net.lanlatia.odinn.templates.data.model.ConfirmationType.SerialAnd
import net.lanlatia.odinn.templates.data.model.ConfirmationType.Zone
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateAggregate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The confirmation tree: which leaves are offered next, and when a container counts as done. */
class ConfirmationTreeTest {
    /**
     * done sets a fixed confirmedAt string, while open nodes have null.
     */
    private fun node(type: ConfirmationType, done: Boolean = false, vararg children: CommandConfirmationUI) =
        CommandConfirmationUI(UUID.randomUUID(), type, if (done) "2026-01-01T10:00:00Z" else null, children = children.toList())

    @Test
    fun serialAndOffersOnlyTheFirstOpenChild() {
        val zone = node(Zone)
        val root = node(SerialAnd, false, node(Button, true), zone, node(Photo))
        // The Button is done, so the zone is the first open child, and the Photo after it is not
        // offered yet.
        assertEquals(listOf(zone), root.findAvailableConfList())
    }

    @Test
    fun serialAndOffersASensorStepAndNothingUnderAFinishedBlock() {
        val sensor = node(ConfirmationType.Sensor)
        assertEquals(listOf(sensor), node(SerialAnd, false, sensor, node(Button)).findAvailableConfList())
        val zone = node(Zone)
        // The finished ParallelOr offers nothing even though its inner zone is open, so the next
        // serial step, the zone, is offered.
        assertEquals(listOf(zone), node(SerialAnd, false, node(ParallelOr, true, node(Zone)), zone).findAvailableConfList())
    }

    @Test
    fun doneOrGroupHidesItsOpenLeaves() {
        val open = node(Button)
        val root = node(ParallelAnd, false, node(ParallelOr, true, node(Zone), node(Photo)), open)
        // ParallelAnd offers the open leaves of all its branches, but the done OR group adds none
        // of its own.
        assertEquals(listOf(open), root.findAvailableConfList())
    }

    @Test
    fun zoneStaysConfirmedOnlyWhenTheNextSerialStepIsAZone() {
        val first = node(Zone, true)
        val last = node(Zone, true)
        val root = node(SerialAnd, false, first, last, node(Button))
        // The step after first is a Zone, so first itself is returned (the same instance). The
        // step after last is a Button, so the result is null.
        assertSame(first, root.findNextZoneConfInSerialAnd(first.id))
        assertNull(root.findNextZoneConfInSerialAnd(last.id))
    }

    @Test
    fun confirmingLeavesMarksAndContainerWhenAllAreDoneAndOrContainerWhenOneIs() {
        val a = node(Button)
        val b = node(Photo, true)
        val c = node(Button)
        val d = node(Photo)
        // Confirming c marks the ParallelOr with CONTAINER_STATUS_UPDATE_IN_APP, since one child
        // is enough. The SerialAnd stays null because a is still open. Confirming a then completes
        // the SerialAnd, since b was already done, and a's confirmedAt is written into the tree.
        val cmd = command(node(ParallelAnd, false, node(SerialAnd, false, a, b), node(ParallelOr, false, c, d)))
        // updateConfirmation returns a new CommandUI, which is used for the next update.
        val afterC = cmd.updateConfirmation(c.copy(confirmedAt = "2026-01-01T10:01:00Z"))
        assertEquals(listOf(null, CommandUI.CONTAINER_STATUS_UPDATE_IN_APP), afterC.confirmation!!.children.map { it.status })
        val afterA = afterC.updateConfirmation(a.copy(confirmedAt = "2026-01-01T10:02:00Z"))
        assertEquals(CommandUI.CONTAINER_STATUS_UPDATE_IN_APP, afterA.confirmation!!.children[0].status)
        assertEquals("2026-01-01T10:02:00Z", afterA.confirmation!!.children[0].children[0].confirmedAt)
        // A container two levels down is marked too.
        val e = node(Button)
        // The confirmed Button is the only child of a SerialAnd nested two containers deep, so
        // confirming it must mark that inner SerialAnd.
        val nested = command(node(ParallelAnd, false, node(ParallelAnd, false, node(SerialAnd, false, e), node(Button))))
            .updateConfirmation(e.copy(confirmedAt = "2026-01-01T10:03:00Z"))
        assertEquals(CommandUI.CONTAINER_STATUS_UPDATE_IN_APP, nested.confirmation!!.children[0].children[0].status)
    }

    /**
     * Wraps the root in a started CommandUI with an empty template aggregate and empty file lists,
     * passing root.id as the confirmation id.
     */
    private fun command(root: CommandConfirmationUI): CommandUI {
        val template = LocalDbCommandTemplate(UUID.randomUUID(), 1, "", "", 0, false, "button", UUID.randomUUID(), null)
        return CommandUI(
            UUID.randomUUID(), "started", UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID(), root.id, root,
            null, "", LocalDbCommandTemplateAggregate(template, emptyList(), emptyList(), emptyList()),
            CommandFilesHolder(emptyList(), emptyList(), emptyList()), true, false, true, false, false, null,
        )
    }
}
