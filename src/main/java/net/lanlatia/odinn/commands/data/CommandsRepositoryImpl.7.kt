package net.lanlatia.odinn.commands.data

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.runCatching
import com.squareup.moshi.adapter
import javax.inject.Singleton
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiConfirmationStatus
import net.lanlatia.odinn.commands.data.model.ApiUuidListBody
import net.lanlatia.odinn.commands.data.model.ConfirmationFile
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.common.data.ErrorResponse
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.moshi
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.common.domain.ToUiMapper
import net.lanlatia.odinn.notifications.services.NotificationsService
import timber.log.Timber
import java.util.UUID

@Singleton
class CommandsRepositoryImpl(
        private val commandsApi: CommandsApi,
        private val notificationsService: NotificationsService,
        private val toUiConfirmationMapper: ToUiMapper<
                        ApiCommand.ApiCommandConfirmation,
                        CommandConfirmationUI>,
) : CommandsRepository {
    private val _confirmations = MutableStateFlow<List<ApiCommand.ApiCommandConfirmation>>(
            mutableListOf()
    )
    private val confirmations: StateFlow<List<ApiCommand.ApiCommandConfirmation>> =
            _confirmations
    private val _confirmationUpdate = MutableStateFlow<ApiCommand.ApiCommandConfirmation?>(null)

    // Background scope on the IO dispatcher for the network calls.
    private val ioScope = CoroutineScope(EmptyCoroutineContext + Dispatchers.IO)
    override fun sendConfirmationResults(id: UUID, data: String?, files: List<ConfirmationFile>) {
        // Fire-and-forget: this returns before the send finishes, and its outcome is not reported
        // back here.
        ioScope.launch { sendConfirmationResultsSuspend(id, data, files) }
    }
    override fun updateConfirmationStatus(id: UUID, isConfirmed: Boolean) {
        // A confirmed result completes the command; a rejected one assigns it instead.
        if (isConfirmed) completeCommandUnconditionally(id) else assignCommand(id)
    }
    override fun updateMlConfirmationStatus(cmdId: UUID, isConfirmed: Boolean) {
        // Unlike updateConfirmationStatus, a rejected ML result sends the command to review, not
        // to assignment.
        if (isConfirmed) completeCommandUnconditionally(cmdId) else reviewCommand(cmdId)
    }
    override fun updateConfirmationQuantity(
            id: UUID,
            quantity: Long,
            onCompleteSaving: () -> Unit,
            onErrorSaving: () -> Unit
    ) {
        // Both callbacks run on this IO coroutine, not on the caller's thread.
        ioScope.launch {
            val data =
                    runCatching {
                                commandsApi.UpdateConfirmationQuantity(
                                        id,
                                        ApiConfirmationStatus.UpdateQuantityConfirmation(
                                                quantity = quantity
                                        )
                                )
                            }
                            .andThen { response ->
                                // The message of the error body becomes the error, empty if there is none.
                                val adapter = moshi.adapter<ErrorResponse>()
                                val errorResponse = response.errorBody()?.string()
                                        ?.let { adapter.fromJson(it) }
                                        ?: ErrorResponse("")
                                responseToResultMapper(response, ResponseError(errorResponse.message))
                            }
            when (data) {
                is Err -> {
                    val error = data.error
                    // A null error message becomes an empty notification text rather than failing.
                    notificationsService.sendNotification(
                            context.getString(R.string.confirmation_title),
                            error.message ?: ""
                    )
                    onErrorSaving()
                }
                is Ok -> {
                    val confirmation = data.value
                    Timber.tag(TAG).e("confirmation: $confirmation")
                    // Holds only the most recent successful save; stays null until the first one.
                    _confirmationUpdate.value = confirmation
                    onCompleteSaving()
                }
            }
        }
    }
    override suspend fun fetchConfirmations(
            confirmationIdList: List<UUID>,
            onComplete: suspend (List<ApiCommand.ApiCommandConfirmation>) -> Unit
    ) {
        val confirmationDataBlock = runCatching {
            commandsApi.FetchCommandsConfirmation(ApiUuidListBody(confirmationIdList))
        }

        val parseDataBlock = confirmationDataBlock
                .andThen { responseToResultMapper(it, ResponseError("Error retrieving commands")) }
        // On failure this returns without calling onComplete, so callers get no callback for an
        // error.
        when(parseDataBlock){
            is Err -> return
            is Ok -> {
                val confirmations = parseDataBlock.value
                Timber.tag(TAG).e("confirmations: $confirmations")

                // The whole list is replaced, not merged, so confirmations not in this fetch drop
                // out.
                _confirmations.value = confirmations
                // Only a single-id fetch touches the shared LocalCommandState; a multi-id fetch
                // just replaces the list and leaves the shown command alone.
                if (confirmationIdList.size == 1) {
                    val newUi = confirmations.firstOrNull()?.let {
                        toUiConfirmationMapper.mapToUi(it)
                    }
                    val oldUi = LocalCommandState.commandUI.value?.confirmation
                    // Keep the zone already shown when the fetched confirmation has none.
                    val finalUi = if (newUi != null &&
                        newUi.zone == null &&
                        oldUi != null &&
                        oldUi.id == newUi.id &&
                        oldUi.zone != null
                    ) {
                        // The zone is carried over only when the ids match, so a different
                        // confirmation never inherits a stale zone.
                        newUi.copy(zone = oldUi.zone)
                    } else {
                        newUi
                    }
                    // If no command is shown, the safe call yields null and null is what gets
                    // passed on.
                    LocalCommandState.updateCommandUI(
                            LocalCommandState.commandUI.value?.copy(confirmation = finalUi)
                    )
                }

                onComplete(confirmations)
            }
        }
    }

    companion object {
        private val TAG: String = CommandsRepositoryImpl::class.java.simpleName
    }

}
