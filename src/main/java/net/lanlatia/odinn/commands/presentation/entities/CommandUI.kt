/*
 * Holds the UI state of one command, including a tree of confirmations, and rebuilds that tree
 * when one confirmation changes. updateConfirmation first swaps in the node with the matching id,
 * then walks the root's children and marks AND or OR containers that their children satisfy. Each
 * step builds data class copies, so callers get a new CommandUI and the old one is left as it was.
 */
package net.lanlatia.odinn.commands.presentation.entities

import java.util.UUID

import net.lanlatia.odinn.commands.data.model.LocalDbCommand
import net.lanlatia.odinn.commands.presentation.CommandFilesHolder
import net.lanlatia.odinn.common.domain.Identifiable
import net.lanlatia.odinn.templates.data.model.ConfirmationType
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateAggregate

data class CommandUI(
    override val id: UUID,
    val status: String,
    val taskId: UUID,
    val projectId: UUID,
    val projectTemplateId: UUID,
    val confirmationId: UUID,
    val confirmation: CommandConfirmationUI?,
    val mlConfirmation: MLConfirmationUi?,
    val updatedAt: String,
    val template: LocalDbCommandTemplateAggregate,
    val commandFilesHolder: CommandFilesHolder,
    val canBeRejected: Boolean,
    val isCommentsDisabled: Boolean,
    val isPauseAllowed: Boolean,
    val isAutoplayAllowed: Boolean,
    val isAutoStartEnabled: Boolean,
    val author: LocalDbCommand.LocalDbAuthor?
): Identifiable{
    /**
     * Returns this unchanged when there is no confirmation tree. The swap runs before the status
     * pass so that the status pass sees the new node.
     */
    fun updateConfirmation(newConf: CommandConfirmationUI): CommandUI {
        val confirmations = confirmation ?: return this

        return copy(confirmation = updateContainerStatus(
            threeUpdateConfirmation(confirmations, newConf)
        ))
    }

    /**
     * Depth-first search by id. A match replaces the whole subtree with newConf, children
     * included. Other nodes are copied with their children handled the same way, so the whole tree
     * is visited even after a match.
     */
    private fun threeUpdateConfirmation(
        targetConf: CommandConfirmationUI,
        newConf: CommandConfirmationUI
    ): CommandConfirmationUI{
        return if(targetConf.id == newConf.id ){
            newConf
        } else {
            targetConf.copy(
                children = targetConf.children.mapNotNull {
                    threeUpdateConfirmation(
                        it,
                        newConf
                    )
                },
            )
        }
    }

    companion object {
        /**
         * Status written onto AND or OR containers whose children satisfy them.
         */
        const val CONTAINER_STATUS_UPDATE_IN_APP = "CONTAINER_STATUS_UPDATE_IN_APP"
    }

    /**
     * Only the root's children are evaluated; the root keeps its own status.
     */
    private fun updateContainerStatus(
        confirmations: CommandConfirmationUI?,
    ): CommandConfirmationUI? {
        if (confirmations == null) return null
        return confirmations.copy(
            children =  updateChildrenContainerStatus(
                confirmations.children,
            )
        )
    }

    /**
     * Rebuilds a list bottom-up: nested containers are settled first, then judged by their
     * children's confirmedAt. Only status is set, never confirmedAt, so a container marked here
     * still counts as unconfirmed to its own parent.
     */
    private fun updateChildrenContainerStatus(
        confirmations: List<CommandConfirmationUI>,
    ): List<CommandConfirmationUI> {
        return confirmations.map { conf ->
            when (conf.confirmationTypeId) {
                ConfirmationType.ParallelAnd,
                ConfirmationType.SerialAnd -> {
                    // An already confirmed container is returned as is, without visiting its
                    // children.
                    val confChildren = if (conf.confirmedAt != null) {
                        return@map conf
                    } else {
                        updateChildrenContainerStatus(conf.children)
                    }

                    // all is true on an empty list, so a childless AND container gets marked.
                    // Example: children with confirmedAt [t, t] mark it, while [t, null] only
                    // replaces the children.
                    if (confChildren.all { it.confirmedAt != null }) {
                        return@map conf.copy(
                            status = CONTAINER_STATUS_UPDATE_IN_APP,
                            children = confChildren
                        )
                    } else {
                        return@map conf.copy(children = confChildren)
                    }
                }

                ConfirmationType.ParallelOr,
                ConfirmationType.SerialOr -> {
                    val confChildren = if (conf.confirmedAt != null) {
                        return@map conf
                    } else {
                        updateChildrenContainerStatus(conf.children)
                    }

                    // any is false on an empty list, so a childless OR container stays unmarked.
                    // One confirmed child is enough to mark it.
                    if (confChildren.any { it.confirmedAt != null }) {
                        return@map conf.copy(
                            status = CONTAINER_STATUS_UPDATE_IN_APP,
                            children = confChildren
                        )
                    } else {
                        return@map conf.copy(children = confChildren)
                    }
                }

                // Leaf types keep their state untouched.
                ConfirmationType.Device,
                ConfirmationType.Sensor,
                ConfirmationType.Operation,
                ConfirmationType.Action,
                ConfirmationType.Movement,
                ConfirmationType.External,
                ConfirmationType.Recognition,
                ConfirmationType.Zone,
                ConfirmationType.Thermographic,
                ConfirmationType.Video,
                ConfirmationType.Tag,
                ConfirmationType.File,
                ConfirmationType.Position,
                ConfirmationType.Note,
                ConfirmationType.AudioAttachment,
                ConfirmationType.Photo,
                ConfirmationType.Barcode,
                ConfirmationType.CheckList,
                ConfirmationType.Button,
                    -> {
                    return@map conf
                }

                else -> {
                    // Types not listed above are dropped by the filterNotNull below, together with
                    // their subtrees.
                    return@map null
                }
            }
        }.filterNotNull()
    }
}
