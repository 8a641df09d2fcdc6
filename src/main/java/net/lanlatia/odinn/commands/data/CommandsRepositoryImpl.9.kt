package net.lanlatia.odinn.commands.data

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow
import net.lanlatia.odinn.checklists.data.model.ApiChecklist
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.positioning.domain.model.Zone
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository
import net.lanlatia.odinn.templates.data.model.ConfirmationType

@Singleton
class CommandsRepositoryImpl @Inject constructor(
    private val attributesApi: AttributesApi,
    private val zonesRepository: ZonesRepository
) : CommandsRepository {

    private val barcode: StateFlow<ApiCommand.ApiBarcode?>
    private val checklist: StateFlow<ApiChecklist?>


    private suspend fun executeAction(actionId: String, onSuccess: () -> Unit) {
        runCatching {
            // A malformed id throws inside runCatching and reaches processError the same way a
            // failed request does.
            val attrId = UUID.fromString(actionId)
            val response = attributesApi.executeAttribute(attrId)
            if (!response.isSuccessful) {
                // A non-2xx reply becomes a failure, carrying the error body text as its message,
                // or an empty message when there is no body.
                throw IOException(response.errorBody()?.string() ?: "")
            }
        }.onSuccess {
            // Runs only when the request completed and was successful.
            onSuccess()
        }.onFailure {
            processError(it)
        }
    }


    private fun setRelatedObject(relatedObject: RelatedObject) {
        // Does nothing while there is no command UI or it has no confirmation.
        LocalCommandState.commandUI.value?.confirmation?.let { cfmUi ->
            val newConfirmation = if (cfmUi.objectId == relatedObject.id && cfmUi.confirmationObject == null) {
                when (relatedObject) {
                    is BarcodeObj -> cfmUi.copy(code = relatedObject.apiBarcode.code)
                    is ChecklistObj -> cfmUi
                    is ZoneObj -> cfmUi.copy(zone = relatedObject.zone)
                }
            } else {
                val newChildrens = setChildrenRelatedObject(cfmUi.children, relatedObject)
                cfmUi.copy(children = newChildrens)
            }
            // The whole command UI is replaced with a copy, not changed in place.
            LocalCommandState.updateCommandUI(
                LocalCommandState.commandUI.value?.copy(confirmation = newConfirmation)
            )
        }

    }

    private fun setChildrenRelatedObject(
        childrensConf: List<CommandConfirmationUI>, relatedObject: RelatedObject
    ): List<CommandConfirmationUI> {
        val newChildrens = ArrayList<CommandConfirmationUI>()
        childrensConf.forEach { uiConf ->
            val newChildren = if (uiConf.objectId == relatedObject.id && uiConf.confirmationObject == null) {
                when (relatedObject) {
                    is BarcodeObj -> uiConf.copy(code = relatedObject.apiBarcode.code)
                    is ZoneObj -> uiConf.copy(zone = relatedObject.zone)
                    else -> uiConf
                }
            } else {
                val newChildren = setChildrenRelatedObject(uiConf.children, relatedObject)
                uiConf.copy(children = newChildren)
            }
            // Every child is copied into the new list in its original order, changed or not.
            newChildrens.add(newChildren)
        }
        return newChildrens
    }

    companion object {
        sealed interface RelatedObject {
            val id: UUID?
        }

        data class BarcodeObj(
            override val id: UUID?,
            val apiBarcode: ApiCommand.ApiBarcode
        ) : RelatedObject

        data class ChecklistObj(
            override val id: UUID?,
            val apiChecklist: ApiChecklist?
        ) : RelatedObject

        data class ZoneObj(
            override val id: UUID?,
            val zone: Zone?
        ) : RelatedObject
    }

    private suspend fun checkRelatedObjectsToLoad(ui: CommandConfirmationUI) {

        when (ui.confirmationTypeId) {
            ConfirmationType.CheckList,
            ConfirmationType.Barcode,
            ConfirmationType.File,
            ConfirmationType.Zone -> {
                val confirmId = ui.objectId
                // A leaf with no objectId has nothing to fetch.
                if (confirmId != null) {
                    startLoadRelatedFiles(confirmId, ui.confirmationTypeId)
                }
            }

            ConfirmationType.ParallelOr,
            ConfirmationType.ParallelAnd,
            ConfirmationType.SerialOr,
            ConfirmationType.SerialAnd -> {
                // Children load one after another, since each suspend call finishes before the
                // next starts.
                ui.children.forEach {
                    checkRelatedObjectsToLoad(it)
                }
            }

            else -> {}
        }
    }

    private suspend fun startLoadRelatedFiles(objectId: UUID, type: ConfirmationType) {

        when (type) {
            ConfirmationType.CheckList -> {
                fetchChecklist(objectId)
            }

            ConfirmationType.Barcode -> {
                fetchBarcode(objectId)
            }

            ConfirmationType.Zone -> {
                zonesRepository.fetchZone(objectId)
            }

            else -> {}
        }
    }


    // "Or" groups need one done branch, "And" groups need every branch done
    private fun isNeedMultiTaskConfirmation(confirmation: CommandConfirmationUI): Boolean {
        when (confirmation.confirmationTypeId) {
            ConfirmationType.SerialOr, ConfirmationType.ParallelOr -> {
                confirmation.children.forEach {
                    when (it.confirmationTypeId) {
                        ConfirmationType.SerialOr, ConfirmationType.ParallelOr -> {
                            // The first nested group child settles the result here, and the
                            // children after it are not checked. Nested groups are judged one
                            // level deep, by their direct children's confirmedAt only.
                            return it.children.any { child -> child.confirmedAt != null }
                        }

                        ConfirmationType.SerialAnd, ConfirmationType.ParallelAnd -> {
                            return it.children.all { child -> child.confirmedAt != null }
                        }

                        else -> {
                            // An unconfirmed leaf does not end the loop; the next child is still
                            // checked.
                            if (it.confirmedAt != null) return true
                        }
                    }
                }
                return false
            }


            ConfirmationType.ParallelAnd, ConfirmationType.SerialAnd -> {

                // Every slot starts as done, so a child whose type has no branch below counts as
                // confirmed. With no children at all, the group reports true.
                val status = MutableList(confirmation.children.size) { true }
                confirmation.children.forEachIndexed { i, item ->
                    when (item.confirmationTypeId) {
                        ConfirmationType.Action,
                        ConfirmationType.AudioAttachment,
                        ConfirmationType.Barcode,
                        ConfirmationType.Button,
                        ConfirmationType.CheckList,
                        ConfirmationType.Device,
                        ConfirmationType.File,
                        ConfirmationType.External,
                        ConfirmationType.Movement,
                        ConfirmationType.Note,
                        ConfirmationType.Operation,
                        ConfirmationType.Photo,
                        ConfirmationType.Position,
                        ConfirmationType.Recognition,
                        ConfirmationType.Sensor,
                        ConfirmationType.Tag,
                        ConfirmationType.Thermographic,
                        ConfirmationType.Video,
                        ConfirmationType.Zone -> {
                            status[i] = item.confirmedAt != null
                        }

                        ConfirmationType.ParallelOr, ConfirmationType.SerialOr -> {
                            status[i] = item.children.any { cfmUi -> cfmUi.confirmedAt != null }
                        }

                        ConfirmationType.ParallelAnd, ConfirmationType.SerialAnd -> {
                            status[i] = item.children.all { cfmUi -> cfmUi.confirmedAt != null }
                        }

                        else -> {}
                    }
                }

                // For example, a confirmed leaf plus an Or group with one of two children
                // confirmed gives [true, true], so the result is true.
                return status.all { it }
            }

            else -> return false
        }
    }

}
