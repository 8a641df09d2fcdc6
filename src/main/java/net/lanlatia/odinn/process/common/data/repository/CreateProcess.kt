/*
 * Builds an ApiCreateProcessRequest from the chosen commands, performer, object and templates,
 * then sends it through processCreateApi. Building and sending run in two separate runCatching
 * steps. A failure while building, such as a malformed UUID, returns Err before any request is
 * made, and an exception from the call itself also becomes Err. A received response is mapped by
 * responseToResultMapper, with the response's HTTP message as the ResponseError. getStartTime
 * turns the chosen Calendar into the UTC timestamp text the request carries.
 */
package net.lanlatia.odinn.process.common.data.repository

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.getOrElse
import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.runCatching
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.process.common.data.model.ApiCreateProcessRequest
import net.lanlatia.odinn.process.common.data.model.ApiObject
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate
import net.lanlatia.odinn.process.common.data.model.Customizable
import net.lanlatia.odinn.process.create.presentation.CommandDropdownState
import net.lanlatia.odinn.process.create.presentation.model.ProcessUserUiModel
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.UUID

/**
 * An empty commandStates list sends an empty confirmations list, and a performer that is neither
 * User nor Brigade leaves both manual assignee ids null.
 */
internal suspend fun ProcessRepositoryImpl.createProcess(
    commandStates: List<CommandDropdownState>,
    isDraft: Boolean,
    time: Calendar,
    performer: ProcessUserUiModel?,
    projectTemplate: ApiProjectTemplate,
    processObject: ApiObject,
    objectTemplate: ApiObjectTemplate,
): Result<Unit, Throwable> {
    // UUID.fromString throws on a null or malformed id, so every command needs a selected device
    // with a templateId; that failure is returned as an Err. assignExecutors is true only for a non-draft.
    val body = runCatching { ApiCreateProcessRequest(
        assignExecutors = !isDraft,
        ApiCreateProcessRequest.CommandObjects(),
        extra = ApiCreateProcessRequest.Extra(
            confirmations = commandStates.map { commandItem ->
                val apiCommandTemplate = commandItem.apiCommandTemplate
                // Each selected attribute becomes one Customizable, in the order of
                // selectedAttributes.
                val attributes = commandItem.selectedAttributes.map {
                    // A null id, name or value is sent as empty text rather than null.
                    Customizable(it.id ?: "", it.name ?: "", it.value ?: "")
                }
                // manualAssignUserId and manualAssignBrigadeId hold at most one value, and a null performer
                // leaves both null.
                ApiCreateProcessRequest.Extra.Confirmations(
                    commandId = UUID.fromString(apiCommandTemplate.id),
                    commandName = apiCommandTemplate.name,
                    confirmationTemplateId = UUID.fromString(apiCommandTemplate.confirmationTemplateId),
                    isTemplate = apiCommandTemplate.confirmationTemplate?.params?.template ?: false,
                    twinId = UUID.fromString(commandItem.selectedDevice?.id),
                    templateTwinId = UUID.fromString(commandItem.selectedDevice?.templateId),
                    isNotTwin = apiCommandTemplate.confirmationTemplate?.params?.notTwin ?: false,
                    customizables = attributes,
                    actionId = commandItem.selectedAction?.id?.let(UUID::fromString)
                )
            }
        ),
        manualAssignUserId = (performer as? ProcessUserUiModel.User)?.data?.id,
        manualAssignBrigadeId = (performer as? ProcessUserUiModel.Brigade)?.data?.id,
        processObject,
        startAt = getStartTime(time),
        ApiCreateProcessRequest.TaskObjects(),
        // Only the task templates matching the selected object template are sent
        template = projectTemplate.copy(
            taskTemplates = projectTemplate.taskTemplates?.filter {
                // Only ids equal to the object template's id remain, so no match sends an empty
                // list, and a null taskTemplates stays null.
                it.id == objectTemplate.id
            }
        ),
        null
    ) }.getOrElse { return Err(it) }
    // Unlike the brigade call, the error here carries response.message() rather than the error
    // body text.
    return runCatching {
        // Exceptions thrown by this call become Err through the failure branch below.
        processCreateApi.createProcess(body)
    }.mapBoth(
        success = { response ->
            responseToResultMapper(resp = response, error = ResponseError(response.message()))
        },
        failure = { Err(it) }
    )
}

/**
 * The chosen start time as the server's UTC timestamp text, e.g. 2024-05-01T07:30:00Z.
 */
internal fun getStartTime(time: Calendar): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC).format(time.toInstant())
