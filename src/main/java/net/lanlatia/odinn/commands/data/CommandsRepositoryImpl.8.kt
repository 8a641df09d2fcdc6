package net.lanlatia.odinn.commands.data

import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.map
import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.runCatching
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.lanlatia.odinn.checklists.data.model.ApiChecklist
import net.lanlatia.odinn.commands.data.api.model.UpdateAttrBody
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.commands.presentation.entities.DeviceAttrUI
import net.lanlatia.odinn.commands.presentation.entities.StatusUI
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.networkavailability.services.NetworkStateService
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.templates.data.TemplatingDao
import net.lanlatia.odinn.templates.data.model.LocalDbBarcode
import timber.log.Timber

/**
 * Handles fetching barcodes and checklists, reviewing and assigning commands,
 * sending attribute results and processing attribute updates.
 */
@Singleton
class CommandsRepositoryImpl @Inject constructor(
    private val commandsApi: CommandsApi,
    private val templatingDao: TemplatingDao,
    private val attributesApi: AttributesApi,
    private val notificationsService: NotificationsService,
    private val networkState: NetworkStateService
) : CommandsRepository {

    companion object {
        private val TAG: String = CommandsRepositoryImpl::class.java.name
    }

    /**
     * Neither scope is cancelled in this class, so work launched here keeps running after the
     * caller returns or goes away.
     */
    private val appScope = CoroutineScope(Dispatchers.Default)
    private val ioScope = CoroutineScope(Dispatchers.IO)

    private val _barcode = MutableStateFlow(ApiCommand.ApiBarcode.blank())
    val barcode = _barcode.asStateFlow()

    private val _checklist = MutableStateFlow<ApiChecklist?>(null)
    val checklist = _checklist.asStateFlow()

    /**
     * Returns as soon as the work is launched; the result arrives later through the barcode flow,
     * not from this call.
     */
    override suspend fun fetchBarcode(barcodeId: UUID) {
        Timber.tag(TAG).e("fetchBarcode")
        ioScope.launch {
            // A locally cached barcode is used without asking the server
            templatingDao.getBarcode(barcodeId)?.let {
                _barcode.value = ApiCommand.ApiBarcode(
                    id = it.id,
                    name = it.title,
                    code = it.code
                )
                // Ends the coroutine so a barcode found in the local store never triggers a
                // network request.
                return@launch
            }

            // Thrown exceptions and error responses both become failures, and failures are dropped
            // here, so barcode keeps its previous value (blank at first).
            runCatching {
                commandsApi.FetchBarcode(barcodeId)
            }.andThen {
                it.responseToResultMapper(ResponseError("Error barcode fetching"))
            }.map { data ->
                Timber.tag(TAG).e("barcode: $data")
                // The barcode is stored before it is published, so a later fetch for the same id
                // is served from the local store. Abbreviation is left empty.
                templatingDao.addBarcodes(listOf(LocalDbBarcode(
                    id = data.id,
                    title = data.name,
                    abbreviation = "",
                    code = data.code
                )))

                _barcode.value = data
            }
        }
    }

    override suspend fun fetchChecklist(checklistId: UUID) {
        Timber.tag(TAG).e("fetchChecklist")

        // Returns before the request finishes; on failure checklist keeps its previous value,
        // which starts as null.
        ioScope.launch {
            runCatching {
                commandsApi.GetChecklist(checklistId)
            }.andThen {
                it.responseToResultMapper(ResponseError("Error checklist fetching"))
            }.map { data ->
                Timber.tag(TAG).e("checklist: $data")
                _checklist.value = data
            }
        }
    }

    private fun reviewCommand(idCommand: UUID) {
        // Offline, the command is marked REVIEWED only locally. Online, the status changes only
        // after the server call succeeds.
        networkState.handleMultipleTransports(
            notInetFallback = {
                Timber.tag(TAG).e("reviewCommandFallback")

                LocalCommandState.currentCommand.tryEmit(
                    LocalCommandState.currentCommand.value?.also { state ->
                        state.command?.status = StatusUI.REVIEWED
                    }
                )
            },
            onInetConnection = {
                appScope.launch {
                    runCatching {
                        commandsApi.ReviewCmd(idCommand)
                    }.mapBoth(
                        onSuccess = {
                            LocalCommandState.currentCommand.tryEmit(
                                LocalCommandState.currentCommand.value?.also { state ->
                                    state.command?.status = StatusUI.REVIEWED
                                })
                        },
                        onFailure = {
                            processError(it)
                        }
                    )
                }
            }
        )
    }

    private fun assignCommand(idCommand: UUID) {
        // Nothing happens when there is no current command or it has no id.
        LocalCommandState.currentCommand.value?.command?.id?.let { id ->
            networkState.handleMultipleTransports(
                onInetConnection = {
                    appScope.launch {
                        runCatching {
                            commandsApi.AssignCmd(id)
                        }.mapBoth(
                            onSuccess = {
                                LocalCommandState.currentCommand.tryEmit(
                                    LocalCommandState.currentCommand.value?.also { state ->
                                        state.command?.status = StatusUI.ASSIGNED
                                    })
                            },
                            onFailure = {
                                processError(it)
                            }
                        )
                    }
                },
                notInetFallback = {
                    appScope.launch {
                        LocalCommandState.currentCommand.tryEmit(
                            LocalCommandState.currentCommand.value?.also { state ->
                                state.command?.status = StatusUI.ASSIGNED
                            }
                        )
                    }
                }
            )
        }
    }

    override fun assignedCurrentCommand(idCommand: UUID) {
        Timber.tag(TAG).d("assignedCurrentCommand idCommand:$idCommand")

        LocalCommandState.currentCommand.value?.command?.id?.let { idCurrentCommand ->
            Timber.tag(TAG).d("assignedCurrentCommand idCurrentCommand:$idCurrentCommand")
            // A request for any other command id is ignored without notice.
            if (idCommand == idCurrentCommand) {
                networkState.handleMultipleTransports(
                    onInetConnection = {
                        appScope.launch {
                            runCatching {
                                commandsApi.AssignedCurrentCmd(idCurrentCommand)
                            }.mapBoth(
                                onSuccess = {
                                    LocalCommandState.currentCommand.tryEmit(
                                        LocalCommandState.currentCommand.value?.also { state ->
                                            state.command?.status = StatusUI.ASSIGNED
                                        })
                                },
                                onFailure = {
                                    processError(it)
                                    LocalCommandState.currentCommand.tryEmit(
                                        LocalCommandState.currentCommand.value?.also { state ->
                                            state.command?.status = StatusUI.ASSIGNED
                                        })
                                }

                            )
                        }
                    },
                    notInetFallback = {
                        appScope.launch {
                            LocalCommandState.currentCommand.tryEmit(
                                LocalCommandState.currentCommand.value?.also { state ->
                                    state.command?.status = StatusUI.ASSIGNED
                                }
                            )
                        }
                    }
                )
            }
        }
    }

    override fun sendAttrsResult(attrs: List<DeviceAttrUI>, onSuccess: () -> Unit) {
        // onSuccess runs on a Dispatchers.Default thread, and only after every attribute update
        // has succeeded.
        appScope.launch {
            runCatching {
                processAttributesUpdate(attrs)
            }.mapBoth(
                onSuccess = {
                    onSuccess()
                },
                onFailure = {
                    processError(it)
                }
            )
        }
    }

    private fun processError(error: Throwable) {
        error.printStackTrace()
        notificationsService.sendNotification(
            title = "Ошибка",
            message = error.localizedMessage ?: ""
        )
    }

    /**
     * Updates are sent one at a time, in list order. The first failure stops the loop, and
     * attributes already sent stay updated. An empty list sends nothing and counts as success.
     */
    private suspend fun processAttributesUpdate(value: List<DeviceAttrUI>) {
        value.forEach { attr ->
            val result = attributesApi.updateAttribute(
                attr.id,
                UpdateAttrBody(
                    value = attr.attrValue
                )
            )

            if (result.isSuccessful) return@forEach

            // The server's error body becomes the exception message, or an empty string when there
            // is none; sendAttrsResult then shows it through processError.
            throw IOException(result.errorBody()?.string() ?: "")
        }
    }

}
