/*
 * Implements the process repository by running each Retrofit request of ProcessApi or
 * TemplatingApi through call. call turns a thrown exception into Err and hands any response to
 * responseToResultMapper with a ResponseError prepared from it. List and page reads then unwrap
 * with get and substitute an empty list or emptyPage, so a failure looks the same as no data.
 * Single-item reads and every write return the Result unchanged. Brigade, object and process
 * creation go to package-level helpers imported under aliases.
 */
package net.lanlatia.odinn.process.common.data.repository

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.get
import com.github.michaelbull.result.map
import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.runCatching
import java.util.Calendar
import java.util.UUID
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.common.domain.Paging
import net.lanlatia.odinn.process.common.data.model.ApiBrigades
import net.lanlatia.odinn.process.common.data.model.ApiCommandChangeUserRequest
import net.lanlatia.odinn.process.common.data.model.ApiCommandRatingRequest
import net.lanlatia.odinn.process.common.data.model.ApiEditConfirmationRequest
import net.lanlatia.odinn.process.common.data.model.ApiObject
import net.lanlatia.odinn.process.common.data.model.ApiObjectLog
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.common.data.model.ApiProject
import net.lanlatia.odinn.process.common.data.model.ApiProjectStartResponse
import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate
import net.lanlatia.odinn.process.common.data.model.ApiUpdateBrigadeRequest
import net.lanlatia.odinn.process.common.data.model.ApiUpdateStatusRequest
import net.lanlatia.odinn.process.common.data.model.ApiUser
import net.lanlatia.odinn.process.common.data.remote.ProcessApi
import net.lanlatia.odinn.process.common.data.repository.addBrigade as postBrigade
import net.lanlatia.odinn.process.common.data.repository.createObject as postObject
import net.lanlatia.odinn.process.common.data.repository.createProcess as postProcess
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository
import net.lanlatia.odinn.process.create.presentation.CommandDropdownState
import net.lanlatia.odinn.process.create.presentation.model.ProcessUserUiModel
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel
import net.lanlatia.odinn.templates.data.TemplatingApi
import retrofit2.Response

/**
 * ProcessRepository over the backend's process, brigade and object endpoints and the templating
 * API. Failed list calls give an empty list (or an empty page); the other calls report failure
 * through Result.
 */
class ProcessRepositoryImpl(
    private val templatingApi: TemplatingApi,
    internal val processCreateApi: ProcessApi,
) : ProcessRepository {

    /**
     * Runs the request inside runCatching, so an exception such as a network failure becomes
     * Err(it). A response that did arrive goes to responseToResultMapper together with a
     * ResponseError: its text is the error body, or the HTTP message when there is none, plus the
     * status code. The error is built before the mapper looks at the response, so for a successful
     * response, where errorBody() is null, it just carries message().
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T, Throwable> =
        runCatching { request() }.mapBoth(
            success = { response ->
                responseToResultMapper(
                    resp = response,
                    error = ResponseError(response.errorBody()?.string() ?: response.message(), response.code())
                )
            },
            failure = { Err(it) }
        )

    /**
     * Fallback for failed paged reads: no items, the requested page in the second and third
     * arguments, zero in the fourth and last, nulls between. A failed getBrigades(3) gives
     * Paging(emptyList(), 3, 3, 0, null, null, 0).
     */
    private fun <T> emptyPage(page: Int) = Paging<T>(emptyList(), page, page, 0, null, null, 0)

    /**
     * get() yields null for any Err, so both a thrown exception and a response the mapper rejects
     * end in the empty page.
     */
    override suspend fun getProjects(page: Int, userId: Int, companyId: String): Paging<ApiProject> =
        call { processCreateApi.getProjectsList(userId = userId, companyId = companyId, page = page) }
            .get() ?: emptyPage(page)

    /**
     * Only the entities of the templating response are kept; a failure gives an empty list, the
     * same as a search with no match.
     */
    override suspend fun getProjectsTemplates(query: String?): List<ApiProjectTemplate> =
        call { templatingApi.getProjectsTemplatesList(query = query) }.map { it.entities }.get() ?: emptyList()

    override suspend fun getObjectTemplates(): List<ApiObjectTemplate> =
        call { templatingApi.getObjectTemplatesList() }.map { it.entities }.get() ?: emptyList()

    override suspend fun getObjects(page: Int): Paging<ApiObject> =
        call { processCreateApi.getObjects(page = page) }.get() ?: emptyPage(page)

    /**
     * Overload by parameter type: a UUID asks for all objects of one template as a plain list, an
     * Int for one page of all objects.
     */
    override suspend fun getObjects(templateId: UUID): List<ApiObject> =
        call { processCreateApi.getObjectsByTemplate(templateId) }.map { it.entities }.get() ?: emptyList()

    override suspend fun getObject(id: UUID): Result<ApiObject, Throwable> =
        call { processCreateApi.getObject(id) }

    override suspend fun getBrigades(page: Int): Paging<ApiBrigades> =
        call { processCreateApi.getBrigades(page = page) }.get() ?: emptyPage(page)

    override suspend fun getBrigade(id: UUID): Result<ApiBrigades, Throwable> =
        call { processCreateApi.getBrigade(id) }

    override suspend fun updateBrigade(id: UUID, body: ApiUpdateBrigadeRequest): Result<Unit, Throwable> =
        call { processCreateApi.updateBrigade(id = id, body = body) }

    /**
     * Delegates to the package-level addBrigade through its postBrigade alias. An unaliased call
     * of that name here would resolve to this member and call itself, which is also why postObject
     * and postProcess are aliased.
     */
    override suspend fun addBrigade(
        name: String,
        notes: String,
        master: ApiUser,
        workers: List<ApiUser>,
    ): Result<Unit, Throwable> = postBrigade(name, notes, master, workers)

    /**
     * The three command decisions all use the api's cancelCommand and differ only in the status
     * text: canceled here, closed for confirmCommand, rejected for notConfirmCommand.
     */
    override suspend fun cancelCommand(commandId: UUID): Result<Unit, Throwable> =
        call { processCreateApi.cancelCommand(commandId, ApiUpdateStatusRequest("canceled")) }

    override suspend fun confirmCommand(commandId: UUID): Result<Unit, Throwable> =
        call { processCreateApi.cancelCommand(commandId, ApiUpdateStatusRequest("closed")) }

    override suspend fun notConfirmCommand(commandId: UUID): Result<Unit, Throwable> =
        call { processCreateApi.cancelCommand(commandId, ApiUpdateStatusRequest("rejected")) }

    override suspend fun createObject(
        fields: List<BaseFieldModel<*>>,
        template: ApiObjectTemplate
    ): Result<Unit, Throwable> = postObject(fields, template)

    override suspend fun getObjectLogs(id: UUID): List<ApiObjectLog> =
        call { processCreateApi.getObjectLogs(id) }.map { it.entities }.get() ?: emptyList()

    override suspend fun deleteObject(id: UUID): Result<Unit, Throwable> =
        call { processCreateApi.deleteObject(id) }

    override suspend fun getAvailableUsers(): List<ApiUser> =
        call { processCreateApi.getAvailableUsers() }.map { it.entities }.get() ?: emptyList()

    override suspend fun getAllUsers(): List<ApiUser> =
        call { processCreateApi.getAllUsers() }.map { it.entities }.get() ?: emptyList()

    override suspend fun deleteBrigade(id: UUID): Result<Unit, Throwable> =
        call { processCreateApi.deleteBrigade(id) }

    override suspend fun revokeCommand(commandId: UUID): Result<Unit, Throwable> =
        call { processCreateApi.revokeCommand(commandId) }

    /**
     * Sends the status confirmed and the new value in one request.
     */
    override suspend fun editConfirmation(confirmationId: UUID, value: Float): Result<Unit, Throwable> =
        call { processCreateApi.editConfirmation(confirmationId, ApiEditConfirmationRequest("confirmed", value)) }

    override suspend fun getProjectDetails(id: UUID): Result<ApiProject, Throwable> =
        call { processCreateApi.getProjectDetails(id) }

    override suspend fun rateCommand(id: UUID, rating: Int): Result<Unit, Throwable> =
        call { processCreateApi.rateCommand(id, ApiCommandRatingRequest(rating)) }

    override suspend fun changeUser(commandId: UUID, user: ApiUser): Result<Unit, Throwable> =
        call { processCreateApi.changeCommandUser(commandId, ApiCommandChangeUserRequest(user)) }

    /**
     * postProcess takes its arguments in a different order from this method, command states and
     * isDraft first. They are positional, so both lists must change together.
     */
    override suspend fun createProcess(
        projectTemplate: ApiProjectTemplate,
        commandStates: List<CommandDropdownState>,
        objectTemplate: ApiObjectTemplate,
        time: Calendar,
        processObject: ApiObject,
        performer: ProcessUserUiModel?,
        isDraft: Boolean,
    ): Result<Unit, Throwable> =
        postProcess(commandStates, isDraft, time, performer, projectTemplate, processObject, objectTemplate)

    override suspend fun startProject(id: UUID): Result<ApiProjectStartResponse, Throwable> =
        call { processCreateApi.startProject(id) }

    /**
     * Project status changes share updateStatus: cancelProject sends canceled and stopProject
     * sends created.
     */
    override suspend fun cancelProject(id: UUID): Result<Unit, Throwable> =
        call { processCreateApi.updateStatus(id, ApiUpdateStatusRequest("canceled")) }

    override suspend fun stopProject(id: UUID): Result<Unit, Throwable> =
        call { processCreateApi.updateStatus(id, ApiUpdateStatusRequest("created")) }
}
