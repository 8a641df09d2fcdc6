/*
 * Declares the suspend-only contract the process feature uses to read and change projects,
 * templates, objects, brigades, users and commands. Collection reads return a Paging page or a
 * plain List, while single lookups and every write wrap their outcome in a Result with a Throwable
 * error side, so callers branch on the Result. createProcess and createObject take
 * presentation-layer types (dropdown states, field models, a user UI model), tying this contract
 * to the create screen.
 */
package net.lanlatia.odinn.process.common.domain.repository

import com.github.michaelbull.result.Result
import java.util.Calendar
import java.util.UUID
import net.lanlatia.odinn.common.domain.Paging
import net.lanlatia.odinn.process.common.data.model.ApiBrigades
import net.lanlatia.odinn.process.common.data.model.ApiObject
import net.lanlatia.odinn.process.common.data.model.ApiObjectLog
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.common.data.model.ApiProject
import net.lanlatia.odinn.process.common.data.model.ApiProjectStartResponse
import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate
import net.lanlatia.odinn.process.common.data.model.ApiUpdateBrigadeRequest
import net.lanlatia.odinn.process.common.data.model.ApiUser
import net.lanlatia.odinn.process.create.presentation.CommandDropdownState
import net.lanlatia.odinn.process.create.presentation.model.ProcessUserUiModel
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel

interface ProcessRepository {
    /**
     * page defaults to 1, but required parameters follow it, so callers omit page only by naming
     * userId and companyId.
     */
    suspend fun getProjects(page: Int = 1, userId: Int, companyId: String): Paging<ApiProject>

    /**
     * query defaults to null, so a call with no argument is valid.
     */
    suspend fun getProjectsTemplates(query: String? = null): List<ApiProjectTemplate>

    suspend fun getObjectTemplates() : List<ApiObjectTemplate>

    /**
     * A bare getObjects() resolves to this paged overload with page 1.
     */
    suspend fun getObjects(page: Int = 1): Paging<ApiObject>

    /**
     * Keyed by template, this overload returns a whole List with no Paging wrapper.
     */
    suspend fun getObjects(templateId: UUID): List<ApiObject>

    /**
     * Unlike the collection reads, a failure here is expressed in the returned Result.
     */
    suspend fun getObject(id: UUID): Result<ApiObject, Throwable>

    suspend fun getBrigades(page: Int = 1): Paging<ApiBrigades>

    suspend fun getBrigade(id: UUID): Result<ApiBrigades, Throwable>

    suspend fun updateBrigade(id: UUID, body: ApiUpdateBrigadeRequest): Result<Unit, Throwable>

    /**
     * The master is passed apart from the workers list, and notes defaults to empty.
     */
    suspend fun addBrigade(
        name: String,
        notes: String = "",
        master: ApiUser,
        workers: List<ApiUser>,
    ): Result<Unit, Throwable>

    /**
     * cancelCommand, confirmCommand and notConfirmCommand share one shape, keyed only by
     * commandId.
     */
    suspend fun cancelCommand(
        commandId: UUID,
    ) : Result<Unit, Throwable>

    suspend fun confirmCommand(
        commandId: UUID,
    ) : Result<Unit, Throwable>

    suspend fun notConfirmCommand(
        commandId: UUID,
    ) : Result<Unit, Throwable>

    /**
     * Star projection lets fields mix models of different value types.
     */
    suspend fun createObject(
        fields: List<BaseFieldModel<*>>,
        template: ApiObjectTemplate
    ): Result<Unit, Throwable>

    suspend fun getObjectLogs(
        id: UUID,
    ): List<ApiObjectLog>

    suspend fun deleteObject(
        id: UUID
    ): Result<Unit, Throwable>

    suspend fun getAvailableUsers(): List<ApiUser>

    suspend fun getAllUsers(): List<ApiUser>

    suspend fun deleteBrigade(
        id: UUID
    ): Result<Unit, Throwable>

    suspend fun revokeCommand(
        commandId: UUID
    ): Result<Unit, Throwable>

    suspend fun editConfirmation(
        confirmationId: UUID,
        value: Float,
    ): Result<Unit, Throwable>

    suspend fun getProjectDetails(
        id: UUID
    ): Result<ApiProject, Throwable>

    /**
     * rating is a plain Int; the signature sets no range.
     */
    suspend fun rateCommand(
        id: UUID,
        rating: Int,
    ): Result<Unit, Throwable>

    suspend fun changeUser(
        commandId: UUID,
        user: ApiUser
    ): Result<Unit, Throwable>

    /**
     * performer may be null, and isDraft chooses between draft and non-draft creation.
     */
    suspend fun createProcess(
        projectTemplate: ApiProjectTemplate,
        commandStates: List<CommandDropdownState>,
        objectTemplate: ApiObjectTemplate,
        time: Calendar,
        processObject: ApiObject,
        performer: ProcessUserUiModel?,
        isDraft: Boolean,
    ): Result<Unit, Throwable>

    /**
     * Only start returns a response body; cancel and stop return Unit.
     */
    suspend fun startProject(
        id: UUID
    ): Result<ApiProjectStartResponse, Throwable>

    suspend fun cancelProject(
        id: UUID,
    ): Result<Unit, Throwable>

    suspend fun stopProject(
        id: UUID,
    ): Result<Unit, Throwable>
}
