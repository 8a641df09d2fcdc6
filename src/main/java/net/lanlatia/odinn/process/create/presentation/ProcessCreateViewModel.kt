/*
 * Drives a process-creation screen. At startup it loads project templates, object templates,
 * performers and twins. It then turns the user's choices of process template, object template,
 * object, performer, devices and field values into changes of one ProcessCreateState, and each
 * change goes through updateState. Choosing a process template stores selectedProject, and
 * getTargetFields reads that value later when an object template is chosen, so the order of
 * selections matters. Processes are created count times concurrently with the same selections. The
 * search text reaches the repository through a debounced flow rather than by a direct call.
 */
package net.lanlatia.odinn.process.create.presentation

import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.getError
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.process.common.data.model.ApiCommandTemplate
import net.lanlatia.odinn.process.common.data.model.ApiObject
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate
import net.lanlatia.odinn.process.common.data.model.twins.ApiTwinsListRequest
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItem
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAction
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAttr
import net.lanlatia.odinn.process.common.data.repository.TwinRepository
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository
import net.lanlatia.odinn.process.create.presentation.model.ProcessUserUiModel
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.TargetFieldModel

/**
 * Every handler reads the current `state` and writes through updateState with a named state
 * method. Handlers that launch coroutines can therefore interleave their updates with later user
 * actions.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class ProcessCreateViewModel @Inject constructor(
    internal val processRepository: ProcessRepository,
    private val twinRepository: TwinRepository,
    private val notificationsService: NotificationsService,
) : BaseViewModel<ProcessCreateState>(initialState = ProcessCreateState()) {

    /**
     * Holds the latest search text, and an empty string means no filter. onSearchProcessTemplate
     * writes it and updateProcessTemplate collects it.
     */
    private val templateProcessQuery = MutableStateFlow("")

    init {
        // The three loads run one after another in one coroutine, so stopLoading runs only after
        // all of them have returned.
        viewModelScope.launch {
            updateState { startLoading() }
            loadInitialData()
            loadPerformers()
            loadInitialTwinData()
            updateState { stopLoading() }
        }

        // Collecting the query flow suspends for as long as viewModelScope lives, so it needs its
        // own coroutine. The StateFlow's initial "" also passes the debounce, which repeats
        // loadInitialData(null) about 200 ms after startup.
        viewModelScope.launch {
            updateProcessTemplate()
        }
    }

    private suspend fun updateProcessTemplate() {
        // Say "a" and then "ab" are typed within 200 ms: only "ab" reaches mapLatest. If a load
        // for an older query is still running when a new query arrives, mapLatest cancels that
        // load.
        templateProcessQuery
            .debounce(200)
            .distinctUntilChanged()
            .mapLatest { query ->
                val queryNullable = if (query.isNotEmpty()) query else null
                loadInitialData(queryNullable)
            }.collect()
    }

    /**
     * Reloads project templates and object templates together. getObjectsAfterCreate also calls it
     * after an object is created.
     */
    private suspend fun loadInitialData(query: String? = null) {
        val projects = processRepository.getProjectsTemplates(query)
        val cachedObjectTemplates = processRepository.getObjectTemplates()
        updateState {
            loadInitialDataState(projects, cachedObjectTemplates)
        }
    }

    private suspend fun loadInitialTwinData() {
        // The request uses the default parameters of ApiTwinsListRequest.
        val params = ApiTwinsListRequest()
        val initialTwins = twinRepository.getTwinsList(
            body = params,
        )
        updateState {
            initialTwinsLoaded(initialTwins)
        }
    }

    private suspend fun loadPerformers() {
        // Users and brigades are both mapped to ProcessUserUiModel, so they share one performers
        // list. createProcess's fallback by performerId, however, searches only the User entries.
        val allUsers = processRepository.getAvailableUsers().map { ProcessUserUiModel.mapToUi(it) }
        val allGroups = processRepository.getBrigades().entities.map { ProcessUserUiModel.mapToUi(it) }
        updateState {
            performersLoaded(allUsers, allGroups)
        }
    }

    private fun initializeCommands(commands: List<CommandWithDeviceUI>) {
        // Builds one dropdown state per command, in input order. Each gets the device list that
        // came with its command.
        val initialStates = commands.map { cmd ->
            CommandDropdownState(
                apiCommandTemplate = cmd.apiCommandTemplate,
                isEnabledFields = cmd.isEnabledField,
                availableDevices = cmd.twinList,
            )
        }
        updateState {
            commandStatesInitialized(initialStates)
        }
    }

    /**
     * Applies transform only to entries whose template id equals commandId and keeps the others.
     * If no entry matches, nothing changes; if several share the id, all of them are transformed.
     */
    private fun updateCommandState(commandId: String, transform: CommandDropdownState.() -> CommandDropdownState) {
        updateState {
            copy(
                commandStates = state.commandStates.map { state ->
                    if (state.apiCommandTemplate.id == commandId) state.transform() else state
                },
            )
        }
    }

    fun onDeviceSelected(commandId: String, twinId: String) {
        viewModelScope.launch {
            updateState {
                startDeviceLoading()
            }
            // UUID.fromString throws IllegalArgumentException for text that is not a UUID, and
            // that throw happens inside this launched coroutine. The loading flag is cleared
            // before the twin is stored in the command.
            val twin = twinRepository.getTwinById(UUID.fromString(twinId))
            updateState {
                finishDeviceLoading()
            }
            updateCommandState(commandId) {
                deviceSelectedInCommand(twin)
            }
        }
    }

    fun onDeviceCleared(commandId: String) {
        updateCommandState(commandId) {
            clearedDeviceInCommand()
        }
    }

    fun onActionSelected(commandId: String, action: TwinsApiResponseItemAction?) {
        updateCommandState(commandId) {
            actionSelectedInCommand(action)
        }
    }

    fun onAttributeSelected(commandId: String, attribute: TwinsApiResponseItemAttr) {
        updateCommandState(commandId) {
            attributeSelectedInCommand(attribute)
        }
    }

    fun onAttributeRemoved(commandId: String, attribute: TwinsApiResponseItemAttr) {
        updateCommandState(commandId) {
            attributeRemovedInCommand(attribute)
        }
    }

    fun onProcessTemplateSelected(processTemplate: ApiProjectTemplate?) {
        // A null template is still recorded through processTemplateChosen, and the method then
        // returns. A non-null template picks its object templates synchronously, while the
        // confirmation commands load in the background.
        updateState {
            processTemplateChosen(processTemplate)
        }
        processTemplate ?: return
        updateState {
            processTemplateSet(processTemplate)
        }
        selectObjectTemplateFromProcess(processTemplate)
        viewModelScope.launch {
            updateState {
                startTemplateConfirmationLoading()
            }
            getConfirmationTemplatesFromProcess(processTemplate)
            updateState {
                finishTemplateConfirmationLoading()
            }
        }
    }

    private fun selectObjectTemplateFromProcess(processTemplate: ApiProjectTemplate) {
        // Collects every object template referenced by the project's command templates,
        // deduplicated by id. For example, two tasks that both reference id 5 and one that
        // references id 7 give [5, 7].
        val objectTemplateList = processTemplate.taskTemplates
            ?.map { taskTemplate ->
                taskTemplate.commandTemplates
                    ?.map { commandTemplate ->
                        commandTemplate.objectTemplates ?: emptyList()
                    }?.flatten()
                    ?: emptyList()
            }?.flatten()
            ?.distinctBy { it.id }
            ?: emptyList()
        if (objectTemplateList.isNotEmpty()) {
            updateState {
                objectTemplatesFromProcess(objectTemplateList)
            }
        } else {
            // No referenced templates means falling back to the cached list from loadInitialData.
            updateState { copy(objectTemplates = state.cachedObjectTemplates) }
        }
        if (objectTemplateList.size == 1) {
            // Exactly one referenced template is auto-selected. This reads state right after
            // updateState, so it depends on that update already being visible here.
            onObjectTemplateSelected(state.objectTemplates.firstOrNull())
        }
    }

    private suspend fun getConfirmationTemplatesFromProcess(processTemplate: ApiProjectTemplate) {
        // Keeps the command templates whose confirmation type id is "action" in lower case. Tasks
        // with no command templates are dropped.
        val actionConfirmationCommands = processTemplate.taskTemplates
            ?.mapNotNull { it.commandTemplates }
            ?.flatten()
            ?.filter { commandTemplate ->
                commandTemplate.confirmationTemplate?.confirmationTypeId == "Action".lowercase()
            } ?: emptyList<ApiCommandTemplate>()

        // Twins from every command go into this one shared list.
        val twinList = mutableListOf<TwinsApiResponseItem>()

        actionConfirmationCommands.forEach { commandTemplate ->
            val confirmationTemplate = commandTemplate.confirmationTemplate
            // A missing stringValue becomes "". A value that is not a UUID string is skipped, so
            // that command adds no twins.
            val rawValue = confirmationTemplate?.stringValue ?: ""
            val uuid = runCatching { UUID.fromString(rawValue) }.getOrNull() ?: return@forEach
            twinList.addAll(
                twinRepository.getTwinsListById(
                    uuid,
                ),
            )
        }
        // Every action command receives the whole combined list. For example, commands whose UUIDs
        // return 2 and 3 twins each get all 5 twins.
        val commandsWithDevice = actionConfirmationCommands.map { cmd ->
            CommandWithDeviceUI(apiCommandTemplate = cmd, twinList = twinList)
        }
        initializeCommands(commandsWithDevice)
    }

    fun onObjectTemplateSelected(objectTemplate: ApiObjectTemplate?) {
        // Null clears the choice and stops. Otherwise target fields are computed synchronously
        // from the current selectedProject before the objects load.
        updateState {
            objectTemplateChosen(objectTemplate)
        }
        objectTemplate ?: return
        getTargetFields(objectTemplate)
        viewModelScope.launch {
            updateState { startObjectsLoading() }
            val objects = processRepository.getObjects(objectTemplate.id)
            // A single returned object is preselected. With zero objects or several, none is.
            val selectedObject = if (objects.size == 1) objects.getOrNull(0) else null
            updateState {
                objectsLoaded(objectTemplate, objects, selectedObject)
            }
        }
    }

    /**
     * Target fields come from quantifiable confirmations whose field key exists on the object
     * template. With object fields [weight, length] and commands quantifying weight and volume,
     * one TargetFieldModel for weight results. A key used by two commands yields two models.
     */
    private fun getTargetFields(objectTemplate: ApiObjectTemplate) {
        val selectedProject = state.selectedProject

        val commandTemplates: List<ApiCommandTemplate> = selectedProject?.taskTemplates
            ?.map { it.commandTemplates ?: emptyList() }
            ?.flatten()
            ?: emptyList()

        val objectTemplateFieldKeys = objectTemplate.fields?.map { it.key } ?: emptyList()

        val targetFields = commandTemplates.filter {
            it.confirmationTemplate != null &&
                it.confirmationTemplate.isQuantifiable &&
                objectTemplateFieldKeys.contains(it.confirmationTemplate.quantifiableObjectsFieldKey)
        }.map {
            (it.confirmationTemplate?.quantifiableObjectsFieldKey ?: "")
        }.map { key ->
            TargetFieldModel.create(key)
        }

        updateState {
            // The ViewModel itself is passed along with the fields.
            targetFieldsLoaded(targetFields, viewModel = this@ProcessCreateViewModel)
        }
    }

    fun onSearchProcessTemplate(query: String) {
        // Only updates the flow; updateProcessTemplate does the actual loading.
        templateProcessQuery.update { query }
    }

    fun onProcessStartTimeSelected(processStartTime: Calendar) {
        updateState { processStartTimeChosen(processStartTime) }
    }

    fun onObjectSelected(processObject: ApiObject?) {
        updateState { objectChosen(processObject) }
    }

    fun onPerformerSelected(user: ProcessUserUiModel?) {
        updateState { performerChosen(user) }
    }

    fun onCreateAndStartJobClicked() {
        createProcess(isDraft = false)
    }

    fun onCreateDraftClicked() {
        createProcess(isDraft = true)
    }

    fun setPerformerId(id: Long) {
        updateState { performerIdChanged(id) }
    }

    private fun createProcess(isDraft: Boolean) {
        updateState { startProcessCreation() }
        val selectedProject = state.selectedProject
        val selectedObjectTemplate = state.selectedObjectTemplate
        val selectedObject = state.selectedObject
        // A performer picked explicitly wins. Otherwise the performerId set through setPerformerId
        // is matched by Int id against users only, never groups, and no match leaves the performer
        // null.
        val selectedPerformer = state.selectedPerformer ?: state.performerId?.let {
            state.performers.filterIsInstance<ProcessUserUiModel.User>()
                .firstOrNull { it.data.id == state.performerId?.toInt() }
        }
        // If the project, object template or object is missing, the creation flag is turned off
        // without any message.
        if (selectedProject != null && selectedObjectTemplate != null && selectedObject != null) {
            viewModelScope.launch {
                // A null count means one process. A count of 3 starts three concurrent creations
                // with identical data.
                val count = state.count ?: 1
                val results = List(count) {
                    async {
                        processRepository.createProcessWithSelectedData(
                            project = selectedProject,
                            objectTemplate = selectedObjectTemplate,
                            processObject = selectedObject,
                            performer = selectedPerformer,
                            isDraft = isDraft,
                        )
                    }
                }.awaitAll()

                // Navigation back happens only if every creation succeeded. Otherwise the first
                // error in list order is shown, and the creations that succeeded are left as they
                // are here.
                val firstError = results.firstNotNullOfOrNull { it.getError() }
                if (firstError != null) {
                    notificationsService.sendNotification(
                        titleRes = R.string.error_create_object,
                        body = firstError.message.orEmpty(),
                    )
                } else {
                    events.offerEvent(ProcessCreateUiEvents.NavigateBack)
                }
                updateState { finishProcessCreation() }
            }
        } else {
            updateState { finishProcessCreation() }
        }
    }

    fun updateCreateObjectSection(isOpen: Boolean) {
        updateState { createObjectSectionChanged(isOpen) }
    }

    fun updateDeviceConnectionSection(isOpen: Boolean) {
        updateState { deviceConnectionSectionChanged(isOpen) }
    }

    fun onUpdateFieldValue(value: String, field: BaseFieldModel<*>) {
        val transformedFields = state.objectFields.map {
            // Only the field with the same key whose validator accepts the value is updated. A
            // rejected value leaves the field unchanged.
            if (field.field.key == it.field.key && it.validateValue(value)) {
                // A TargetFieldModel and an ordinary field can share a key, so these checks keep
                // an edit to one from touching the other.
                if (field is TargetFieldModel && it !is TargetFieldModel) return@map it
                if (field !is TargetFieldModel && it is TargetFieldModel) return@map it
                it.setValue(value)
            } else {
                it
            }
        }
        updateState {
            fieldsUpdated(transformedFields)
        }
    }

    fun onClearObjectField(field: BaseFieldModel<*>) {
        val transformedFields = state.objectFields.map {
            // Clearing uses the same key and type matching as onUpdateFieldValue but skips
            // validation.
            if (field.field.key == it.field.key) {
                if (field is TargetFieldModel && it !is TargetFieldModel) return@map it
                if (field !is TargetFieldModel && it is TargetFieldModel) return@map it
                it.clear()
            } else {
                it
            }
        }
        updateState {
            objectFieldsCleared(transformedFields)
        }
    }

    fun onCreateObjectClicked() {
        val selectedObjectTemplate = state.selectedObjectTemplate ?: return
        // Every field's error flag is recomputed, so an old error is removed from a field that now
        // passes.
        val transformedFields = state.objectFields.map {
            if (it.validate()) {
                it.setError(false)
            } else {
                it.setError(true)
            }
        }
        // If any field fails, the flagged fields are stored and no request is sent.
        if (transformedFields.any { it.isError }) {
            updateState {
                fieldsValidationFailed(transformedFields)
            }

            return
        }
        viewModelScope.launch {
            updateState { startObjectCreation() }
            // On success the fields are stored and the lists reload. On failure the flag is reset
            // and the error message is shown.
            when (val result = processRepository.createObject(transformedFields, selectedObjectTemplate)) {
                is Ok -> {
                    updateState { objectCreatedFields(transformedFields) }
                    getObjectsAfterCreate()
                }

                is Err -> {
                    updateState { objectCreationFailed() }
                    notificationsService.sendNotification(
                        titleRes = R.string.error_create_object,
                        body = result.error.message.orEmpty(),
                    )
                }
            }
        }
    }

    fun changeCount(count: Int?) {
        // Null, meaning an empty input, is accepted. A value outside 1..MAX_COUNT, such as 0, is
        // ignored and the previous count stays.
        if (count == null || count in 1..ProcessCreateState.MAX_COUNT) {
            updateState { countChanged(count) }
        }
    }

    private fun getObjectsAfterCreate() {
        // The template is captured before launching. Selecting it again after the reload refreshes
        // its target fields and its objects, and a null template just clears the choice.
        val selectedObjectTemplate = state.selectedObjectTemplate

        viewModelScope.launch {
            loadInitialData()
            onObjectTemplateSelected(selectedObjectTemplate)
        }
    }

    /**
     * Builds a CreateProcessResponsesFetch from this ViewModel and the chosen data and invokes it.
     * createProcess awaits its result and checks it with getError.
     */
    private suspend fun ProcessRepository.createProcessWithSelectedData(
        project: ApiProjectTemplate,
        objectTemplate: ApiObjectTemplate,
        processObject: ApiObject,
        performer: ProcessUserUiModel?,
        isDraft: Boolean,
    ) = CreateProcessResponsesFetch(this@ProcessCreateViewModel, project, objectTemplate, processObject, performer, isDraft)()
}
