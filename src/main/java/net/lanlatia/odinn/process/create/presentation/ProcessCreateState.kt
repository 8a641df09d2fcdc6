/*
 * Holds the immutable state of the process creation screen, together with derived properties that
 * decide which sections are shown and whether creation is allowed. The performers list is filtered
 * from allPerformers by the manual-assignment flag. Creating a process needs a project, a
 * template, an object and a count from 1 to MAX_COUNT.
 */
package net.lanlatia.odinn.process.create.presentation

import java.util.Calendar
import net.lanlatia.odinn.process.common.data.model.ApiObject
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItem
import net.lanlatia.odinn.process.create.presentation.model.ProcessUserUiModel
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel

/**
 * The defaults start with isLoading true and count 1, so an untouched form already has a valid
 * count.
 */
data class ProcessCreateState(
    val projects: List<ApiProjectTemplate> = emptyList(),
    val selectedProject: ApiProjectTemplate? = null,
    val cachedObjectTemplates: List<ApiObjectTemplate> = emptyList(),
    val objectTemplates: List<ApiObjectTemplate> = emptyList(),
    val selectedObjectTemplate: ApiObjectTemplate? = null,
    val objects: List<ApiObject> = emptyList(),
    val selectedObject: ApiObject? = null,
    val allPerformers: List<ProcessUserUiModel> = emptyList(),
    val objectFields: List<BaseFieldModel<*>> = emptyList(),
    val selectedPerformer: ProcessUserUiModel? = null,
    val commandStates: List<CommandDropdownState> = emptyList(),
    val initialTwinList: List<TwinsApiResponseItem> = emptyList(),
    val isAssignedManually: Boolean = false,
    val isCreateObjectSectionExpanded: Boolean = false,
    val isDeviceConnectionSectionExpanded: Boolean = false,
    val processStartTime: Calendar = Calendar.getInstance(),
    val count: Int? = 1,
    val isLoading: Boolean = true,
    val performerId: Long? = null
) {
    val isCreateObjectSectionVisible: Boolean
        get() = selectedObjectTemplate != null

    /**
     * The user picker shows only once a project is chosen and no performerId is already set.
     */
    val isUserPickerVisible: Boolean
        get() = selectedProject != null && performerId == null

    val performers: List<ProcessUserUiModel>
        get() = allPerformers.filter {
            // When isAssignedManually is true only Brigade entries remain; otherwise only User
            // entries remain.
            if (isAssignedManually) it is ProcessUserUiModel.Brigade else it is ProcessUserUiModel.User
        }

    /**
     * Because count is nullable, a null count disables creation, and so do counts such as 0 or 21,
     * while 20 passes.
     */
    val isCreateProcessEnabled: Boolean
        get() = selectedProject != null &&
                selectedObjectTemplate != null &&
                selectedObject != null &&
                count != null &&
                count in 1..MAX_COUNT

    companion object {
        const val MAX_COUNT = 20
    }
}
