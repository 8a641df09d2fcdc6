/*
 * Loads a process's project details by polling the repository every ten seconds and turns each
 * successful result into screen state. That state holds rows traversed from its conditional
 * entities and tasks, files gathered at project, task and command level, and the current entity
 * names. A failure only raises a notification and leaves the previous state in place. Both init
 * and refreshData restart polling, and each start cancels the previous loop.
 */
package net.lanlatia.odinn.process.details_process.presentation

import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import net.lanlatia.odinn.R
import net.lanlatia.odinn.commands.data.model.CommandFile
import net.lanlatia.odinn.commands.presentation.CommandFilesHolder
import net.lanlatia.odinn.commands.presentation.entities.CommandFileUi
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.common.presentation.ui.mimeTypeToUi
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.process.common.data.model.ApiProject
import net.lanlatia.odinn.process.common.domain.model.InputData
import net.lanlatia.odinn.process.common.domain.model.traverseGraph
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractor

@HiltViewModel
class ProcessDetailsViewModel @Inject constructor(
    private val repository: ProcessRepository,
    private val notificationsService: NotificationsService,
    private val settingsInteractor: SettingsInteractor,
) : BaseViewModel<ProcessDetailsState>(ProcessDetailsState()) {

    /**
     * Kept so that starting a new poll can cancel the running loop instead of stacking a second
     * one.
     */
    private var pollingJob: Job? = null




    fun init(
        processId: UUID,
    ) {
        // Clearing details makes isLoading report true until the first result for this processId
        // arrives.
        updateState {
            copy(
                details = null,
            )
        }
        pollDetails(processId)
    }

    private fun pollDetails(processId: UUID) {
        pollingJob?.cancel()
        // An endless flow that fetches, emits, then waits POLLING_DELAY. It stops only when the
        // job is cancelled or viewModelScope ends.
        pollingJob = flow {
            while (true) {
                emit(getDetails(processId))
                delay(POLLING_DELAY)
            }
        }.onEach {
            if (it is Ok) {
                // Pairs the traversed rows with the project so both come from the same response.
                // Null entity or task lists are treated as empty.
                val details = it.value.let {
                    val inputData = InputData(
                        it.conditionalEntities ?: emptyList(),
                        it.tasks ?: emptyList()
                    )
                    traverseGraph(inputData) to it
                }
                // Entity names are read at each update, so a change in settings appears on the
                // next successful poll.
                updateState {
                    copy(
                        details = details.second,
                        rows = details.first.toMutableStateList(),
                        files = getCommandFiles(details.second),
                        entityNamesHolderUi = settingsInteractor.entityNames.value
                    )
                }
            }
            if (it is Err) {
                // A null error message is sent as an empty string, and polling carries on after
                // the error.
                notificationsService.sendNotification(R.string.error, it.error.message ?: "")
            }

        }.launchIn(viewModelScope)
    }

    private suspend fun getDetails(processId: UUID): Result<ApiProject, Throwable> {
        return repository.getProjectDetails(processId)
    }

    fun refreshData() {
        // Does nothing before the first successful load, because the id comes from loaded details.
        // Otherwise it restarts polling with an immediate fetch.
        state.details?.id?.let { pollDetails(it) }
    }

    private fun getCommandFiles(details: ApiProject?): CommandFilesHolder {
        val project = toCommandFileUi(details?.template?.files)
        val task = toCommandFileUi(details?.tasks?.flatMap { it.template?.files ?: emptyList() })
        // Commands sit inside tasks, so this flattens twice. A null commands or template list
        // contributes nothing.
        val command = toCommandFileUi(details?.tasks?.flatMap { it.commands?.flatMap { it.template?.files ?: emptyList() } ?: emptyList() } )
        return CommandFilesHolder(
            projectFiles = project,
            taskFiles = task,
            commandFiles = command,
        )
    }

    private fun toCommandFileUi(files: List<CommandFile>?): List<CommandFileUi> {
        // Null fields become empty strings, so every file yields an entry even without a mime type
        // or URL.
        return (files ?: emptyList()).map {
            CommandFileUi(
                mimeType = mimeTypeToUi(it.mime ?: ""),
                fileUrl = it.fullUrl ?: "",
            )
        }
    }


    companion object {
        /**
         * Interval between polls in milliseconds, that is ten seconds.
         */
        private const val POLLING_DELAY = 10000L
    }
}
