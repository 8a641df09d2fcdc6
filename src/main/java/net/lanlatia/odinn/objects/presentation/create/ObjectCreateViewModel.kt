/*
 * Drives a screen for creating an object from a template. On construction it loads the templates
 * from the process repository into state, and picks the template automatically when exactly one
 * exists. Selecting a template resets the object list and field models, then starts a job that
 * fetches that template's objects. The job is kept so that a later selection can cancel it. Field
 * edits and clears rebuild the field list, and creation validates every field before calling the
 * repository. Success emits a navigate-back event and failure sends a notification, and every
 * change goes through updateState.
 */
package net.lanlatia.odinn.objects.presentation.create

import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.TargetFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.toUiModel

@HiltViewModel
class ObjectCreateViewModel @Inject constructor(
    private val processRepository: ProcessRepository,
    private val notificationsService: NotificationsService,
) : BaseViewModel<ObjectCreateState>(ObjectCreateState()) {

    /**
     * Holds the running object fetch so that a newer selection can cancel it, and so that clearing
     * the selection can tell whether a load was in flight.
     */
    private var objectsJob: Job? = null

    init {
        viewModelScope.launch {
            updateState { copy(isLoading = true) }
            loadInitialData()
            updateState { copy(isLoading = false) }
        }
    }

    private suspend fun loadInitialData() {
        // Example: with templates [A], A is selected and its fields are shown; with [A, B],
        // nothing is selected and the field list is empty.
        val cachedObjectTemplates = processRepository.getObjectTemplates()
        updateState {
            copy(
                objectTemplates = cachedObjectTemplates,
                cachedObjectTemplates = cachedObjectTemplates,
                selectedObjectTemplate = if (cachedObjectTemplates.size == 1)
                    cachedObjectTemplates.firstOrNull()
                else null,
                // A template chosen this way brings its fields too, as a picked one does.
                objectFields = cachedObjectTemplates.singleOrNull()?.fields?.map { it.toUiModel() }.orEmpty(),
            )
        }
    }

    fun onObjectTemplateSelected(objectTemplate: ApiObjectTemplate?) {
        updateState {
            copy(
                selectedObjectTemplate = objectTemplate,
                objects = emptyList(),
                objectFields = objectTemplate?.fields?.map { it.toUiModel() }.orEmpty()
            )
        }
        // Turns the spinner off only when a fetch is running and nothing will replace it, because
        // a non-null template starts a new job that manages isLoading itself.
        if (objectTemplate == null && objectsJob?.isActive == true) updateState { copy(isLoading = false) }
        objectsJob?.cancel()
        if (objectTemplate != null) {
            getTargetFields(objectTemplate)
            objectsJob = viewModelScope.launch {
                updateState { copy(isLoading = true) }
                val objects = processRepository.getObjects(objectTemplate.id)
                // If a newer selection cancelled this job during the fetch, this throws, so stale
                // objects never overwrite the state.
                ensureActive()
                updateState {
                    copy(
                        selectedObjectTemplate = objectTemplate,
                        objects = objects,
                        isLoading = false
                    )
                }
            }
        }
    }

    private fun getTargetFields(objectTemplate: ApiObjectTemplate) {
    }

    fun onUpdateFieldValue(value: String, field: BaseFieldModel<*>) {
        // A field is replaced only when the keys match, the value passes that field's
        // validateValue, and both fields are TargetFieldModel or neither is. A target field and a
        // plain field that share a key therefore stay separate, and a rejected value leaves the
        // field unchanged.
        val transformedFields = state.objectFields.map {
            if (field.field.key == it.field.key && it.validateValue(value)
                && (field is TargetFieldModel && it is TargetFieldModel
                        || field !is TargetFieldModel && it !is TargetFieldModel)
            )
                it.setValue(value)
            else it

        }
        updateState { copy(objectFields = transformedFields) }
    }

    fun onClearObjectField(field: BaseFieldModel<*>) {
        // Matches fields the same way as onUpdateFieldValue but checks no value, so any matching
        // field is cleared.
        val transformedFields = state.objectFields.map {
            if (field.field.key == it.field.key
                && (field is TargetFieldModel && it is TargetFieldModel
                        || field !is TargetFieldModel && it !is TargetFieldModel)
            ) it.clear()
            else it

        }
        updateState { copy(objectFields = transformedFields) }
    }

    fun onCreateObjectClicked() {
        // Without a selected template the click does nothing.
        val template = state.selectedObjectTemplate ?: return
        // Every field's error flag is set or cleared, so a field corrected since the last attempt
        // loses its old error.
        val fields = state.objectFields.map {
            if (it.validate()) it.setError(false) else it.setError(true)
        }
        // When any field is invalid, only the flagged fields are stored and no request is sent.
        if (fields.any { it.isError } == true) {
            updateState { copy(objectFields = fields) }
            return
        }
        viewModelScope.launch {
            updateState { copy(isLoading = true) }
            // Sends the freshly validated copies, not the fields held in the old state.
            processRepository.createObject(fields, template)
                .onSuccess {
                    events.offerEvent(ObjectCreateUiEvents.NavigateBack)
                }.onFailure {
                    // isLoading is reset only on failure; on success the NavigateBack event is
                    // emitted instead.
                    updateState { copy(isLoading = false) }
                    notificationsService.sendNotification(
                        R.string.error_create_object,
                        it.message ?: "",
                    )
                }
        }

    }

}
