package net.lanlatia.odinn.commands.presentation.entities

import java.util.UUID

import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.common.domain.Identifiable
import net.lanlatia.odinn.positioning.domain.model.Zone
import net.lanlatia.odinn.templates.data.model.ConfirmationType

/**
 * UI-представление подтверждения команды для presentation layer.
 *
 * ## Иерархия подтверждений
 * - **SerialAnd**: дочерние подтверждения становятся доступны последовательно —
 *   следующее только после выполнения предыдущего.
 * - **SerialOr**, **ParallelOr**, **ParallelAnd**: дочерние подтверждения доступны,
 *   пока сам блок не выполнен.
 */
data class CommandConfirmationUI(
    override val id: UUID,
    /** Тип подтверждения */
    val confirmationTypeId: ConfirmationType,
    /** Признак выполненности подтверждения (наличие даты выполнения) */
    val confirmedAt: String?,
    /** Признак использования машинного обучения для распознавания */
    val isMlUsed: Boolean = false,
    /** Значение строкового типа */
    val stringValue: String? = null,
    /** Ссылка на объект */
    val objectId: UUID? = null,
    /** Текущее значение подтверждения по показателю */
    val quantifiableCurrentValue: String? = null,
    /** Целевое значение */
    val quantifiableTargetValue: String? = null,
    /** Дочерние подтверждения */
    val children: List<CommandConfirmationUI> = emptyList(),
    /** Связанный с подтверждением объект */
    val confirmationObject: String? = null,
    /** Связанная с подтверждением зона */
    val zone: Zone? = null,
    /** Параметры устройства, связанного с подтверждением */
    val params: List<ApiCommand.ApiCommandConfirmation.DeviceParam> = emptyList(),
    /**
     * Set in the app to CommandUI.CONTAINER_STATUS_UPDATE_IN_APP once a container's children are done.
     */
    val status: String? = null,
) : Identifiable {

    /**
     * Находит следующие доступные для выбора подтверждения среди текущих и всех вложенных дочерних.
     */
    fun findAvailableConfList(): List<CommandConfirmationUI> {
        val availableConfList: MutableList<CommandConfirmationUI> = mutableListOf()
        // A leaf or Zone that is still open is returned alone. Containers and confirmed leaves
        // are searched as a one-node list, so a root container's own type rules its children.
        if (isChangeableConf(this)) return listOf(this)
        availableConfList.addAll(this.findAvailableChildren(listOf(this)))
        return availableConfList
    }

    /**
     * Проверяет, что подтверждение доступно для исполнения в данный момент.
     */
    private fun isChangeableConf(target: CommandConfirmationUI, isSerialBlock: Boolean = false): Boolean {
        return when (target.confirmationTypeId) {
            ConfirmationType.Button,
            ConfirmationType.CheckList,
            ConfirmationType.Barcode,
            ConfirmationType.Photo,
            ConfirmationType.AudioAttachment,
            ConfirmationType.Note,
            ConfirmationType.Position,
            ConfirmationType.File,
            ConfirmationType.Tag,
            ConfirmationType.Video,
            ConfirmationType.Thermographic,
            ConfirmationType.Recognition,
            ConfirmationType.External,
            ConfirmationType.Movement,
            ConfirmationType.Operation,
            ConfirmationType.Sensor,
            ConfirmationType.Action,
            ConfirmationType.Device -> !isSerialBlock && target.confirmedAt == null

            // A Zone stays selectable even after it has a confirmation date; only an enclosing
            // block can hide it.
            ConfirmationType.Zone -> !isSerialBlock

            else -> false
        }
    }

    /**
     * Рекурсивно находит доступные для подтверждения дочерние компоненты у заданных условий.
     * @param confirmationList Список подтверждений для анализа.
     * @param isSerialBlock Флаг последовательной блокировки. Если true, возвращается пустой список.
     * @return Список доступных для подтверждения подтверждений.
     */
    private fun findAvailableChildren(
        confirmationList: List<CommandConfirmationUI>,
        isSerialBlock: Boolean = false
    ): List<CommandConfirmationUI> {
        // True is passed when the enclosing block already has confirmedAt, so its whole subtree is
        // dropped.
        if (isSerialBlock) return listOf()

        val availableList = mutableListOf<CommandConfirmationUI>()
        confirmationList.forEach { confirmation ->
            when (confirmation.confirmationTypeId) {
                ConfirmationType.Button,
                ConfirmationType.CheckList,
                ConfirmationType.Barcode,
                ConfirmationType.Photo,
                ConfirmationType.AudioAttachment,
                ConfirmationType.Note,
                ConfirmationType.Position,
                ConfirmationType.File,
                ConfirmationType.Tag,
                ConfirmationType.Video,
                ConfirmationType.Device,
                ConfirmationType.Zone,
                ConfirmationType.Thermographic,
                ConfirmationType.Recognition,
                ConfirmationType.External,
                ConfirmationType.Movement,
                ConfirmationType.Operation,
                ConfirmationType.Sensor,
                ConfirmationType.Action -> {
                    if (isChangeableConf(confirmation, isSerialBlock)) availableList.add(confirmation)
                }

                ConfirmationType.ParallelOr,
                ConfirmationType.SerialOr,
                ConfirmationType.ParallelAnd ->
                    availableList.addAll(this.findAvailableChildren(confirmation.children, isSerialBlock || confirmation.confirmedAt != null))

                ConfirmationType.SerialAnd -> 
                    if (!isSerialBlock) {
                        // Starts false, because a blocked call never reaches this branch.
                        var localIsSerialBlock = isSerialBlock
                        // Children are walked in order. Example: children A (confirmed), B
                        // (unconfirmed), C gives B plus anything open under A, and never C.
                        for (leafConf in confirmation.children) {
                            if (localIsSerialBlock) break
                            
                            if (isChangeableConf(leafConf, localIsSerialBlock)) {
                                availableList.add(leafConf)
                            }
                            val containerAvailable = if (isChangeableConf(leafConf, localIsSerialBlock)) emptyList()
                                else this.findAvailableChildren(listOf(leafConf), localIsSerialBlock)
                            // Of the Zone confirmations found under one child, only the last found
                            // is offered; all non-Zone ones are kept.
                            val zoneConfirmations = containerAvailable.filter { it.confirmationTypeId == ConfirmationType.Zone }
                            val nonZoneConfirmations = containerAvailable.filter { it.confirmationTypeId != ConfirmationType.Zone }
                            availableList.addAll(nonZoneConfirmations)
                            if (zoneConfirmations.isNotEmpty()) availableList.add(zoneConfirmations.last())
                            // Here an empty confirmedAt also counts as not done. The first
                            // unfinished child closes the sequence, so later children wait until
                            // it has a date.
                            if (leafConf.confirmedAt.isNullOrEmpty()) localIsSerialBlock = true
                        }
                    }

                else -> {}
            }
        }
        // Order follows the walk: children in list order, depth first.
        return availableList
    }
}
