/*
 * Gives ProcessCreateViewModel one named extension per state change. Each takes the current
 * ProcessCreateState or CommandDropdownState and hands it, with any new data, to an update type,
 * returning what that update produces. Call sites therefore read as state.objectChosen(obj)
 * instead of naming update types. Parameterless changes are written two ways: passing the state
 * straight to the update's name, or building an update instance first and then invoking it on the
 * state.
 */
package net.lanlatia.odinn.process.create.presentation

import java.util.Calendar
import net.lanlatia.odinn.process.common.data.model.ApiObject
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItem
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAction
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAttr
import net.lanlatia.odinn.process.create.presentation.model.ProcessUserUiModel
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.TargetFieldModel

// The state updates ProcessCreateViewModel applies, each one carried out by its reducer.

internal fun ProcessCreateState.startLoading() = ShowCreateDialogInitState()(this)
internal fun ProcessCreateState.stopLoading() = HideCreateDialogInitState()(this)
/**
 * Device and template-confirmation loading each use two separate updates, the True one on start
 * and the False one on finish.
 */
internal fun ProcessCreateState.startDeviceLoading() = DeviceSelectedTrueUpdate(this)
internal fun ProcessCreateState.finishDeviceLoading() = DeviceSelectedFalseUpdate(this)
internal fun ProcessCreateState.startTemplateConfirmationLoading() = ProcessTemplateFlagTrueUpdate(this)
internal fun ProcessCreateState.finishTemplateConfirmationLoading() = ProcessTemplateFlagFalseUpdate(this)
/**
 * Caller names and update names differ here: starting the objects load invokes
 * ObjectTemplateSelectedFlagUpdate and a failed object creation ResetFormUpdate, so renaming one
 * side leaves the other alone.
 */
internal fun ProcessCreateState.startObjectsLoading() = ObjectTemplateSelectedFlagUpdate(this)
internal fun ProcessCreateState.startObjectCreation() = ShowCreateDialogOnClickState()(this)
internal fun ProcessCreateState.objectCreationFailed() = ResetFormUpdate(this)
internal fun ProcessCreateState.startProcessCreation() = ShowCreateDialogOnCreateState()(this)
internal fun ProcessCreateState.finishProcessCreation() = HideCreateDialogOnCreateState()(this)

/**
 * Process templates and cached object templates arrive together and are applied in one update
 * call.
 */
internal fun ProcessCreateState.loadInitialDataState(
    projects: List<ApiProjectTemplate>,
    cachedObjectTemplates: List<ApiObjectTemplate>,
) = LoadInitialDataState(projects, cachedObjectTemplates)(this)

internal fun ProcessCreateState.initialTwinsLoaded(twins: List<TwinsApiResponseItem>) =
    LoadInitialTwinDataState(twins)(this)

internal fun ProcessCreateState.performersLoaded(
    users: List<ProcessUserUiModel>,
    brigades: List<ProcessUserUiModel>,
) = LoadPerformersState(users, brigades)(this)

internal fun ProcessCreateState.commandStatesInitialized(states: List<CommandDropdownState>) =
    InitializeCommandsState(states)(this)

internal fun ProcessCreateState.processTemplateChosen(template: ApiProjectTemplate?) =
    SelectProcessTemplateUpdate(template)(this)

internal fun ProcessCreateState.processTemplateSet(template: ApiProjectTemplate) =
    ProcessTemplateAssignmentUpdate(template)(this)

internal fun ProcessCreateState.objectTemplatesFromProcess(templates: List<ApiObjectTemplate>) =
    SelectObjectTemplatesUpdate(templates)(this)

internal fun ProcessCreateState.objectTemplateChosen(template: ApiObjectTemplate?) =
    SelectObjectTemplateUpdate(template)(this)

internal fun ProcessCreateState.objectsLoaded(
    template: ApiObjectTemplate,
    objects: List<ApiObject>,
    selectedObject: ApiObject?,
) = SetObjectTemplateAndObjectsUpdate(template, objects, selectedObject)(this)

/**
 * The only update here that receives the view model itself in addition to data.
 */
internal fun ProcessCreateState.targetFieldsLoaded(
    targetFields: List<TargetFieldModel>,
    viewModel: ProcessCreateViewModel,
) = AddTargetFieldsState(targetFields, viewModel)(this)

internal fun ProcessCreateState.processStartTimeChosen(time: Calendar) = SelectStartTimeUpdate(time)(this)
internal fun ProcessCreateState.objectChosen(processObject: ApiObject?) = SelectObjectUpdate(processObject)(this)
internal fun ProcessCreateState.performerChosen(user: ProcessUserUiModel?) = SelectPerformerUpdate(user)(this)
/**
 * Takes a raw numeric id, unlike performerChosen, which takes a whole ProcessUserUiModel or null.
 */
internal fun ProcessCreateState.performerIdChanged(id: Long) = SetPerformerIdUpdate(id)(this)
internal fun ProcessCreateState.countChanged(count: Int?) = ChangeCountState(count)(this)
internal fun ProcessCreateState.createObjectSectionChanged(isOpen: Boolean) = UpdateCreateObjectSectionUpdate(isOpen)(this)
internal fun ProcessCreateState.deviceConnectionSectionChanged(isOpen: Boolean) = UpdateDeviceConnectionSectionUpdate(isOpen)(this)
/**
 * These four share one input type but are kept apart by event: a plain edit, clearing object
 * fields, failed validation after the create click, and the fields after an object was created.
 */
internal fun ProcessCreateState.fieldsUpdated(fields: List<BaseFieldModel<*>>) = UpdateFieldsUpdate(fields)(this)
internal fun ProcessCreateState.objectFieldsCleared(fields: List<BaseFieldModel<*>>) = ClearObjectFieldState(fields)(this)
internal fun ProcessCreateState.fieldsValidationFailed(fields: List<BaseFieldModel<*>>) = CreateObjectClickedFieldsState(fields)(this)
internal fun ProcessCreateState.objectCreatedFields(fields: List<BaseFieldModel<*>>) = ClearFieldsUpdate(fields)(this)

/**
 * These act on a single command's CommandDropdownState, not the whole screen state, and return
 * whatever the update gives for that command.
 */
internal fun CommandDropdownState.deviceSelectedInCommand(twin: TwinsApiResponseItem?) = SelectDeviceUpdate(twin)(this)
internal fun CommandDropdownState.clearedDeviceInCommand() = ClearDeviceUpdate(this)
internal fun CommandDropdownState.actionSelectedInCommand(action: TwinsApiResponseItemAction?) =
    ActionSelectedCommandUpdate(action)(this)
/**
 * Adding and removing an attribute use separate updates, each taking the attribute to act on.
 */
internal fun CommandDropdownState.attributeSelectedInCommand(attribute: TwinsApiResponseItemAttr) =
    AttributeSelectedCommandUpdate(attribute)(this)
internal fun CommandDropdownState.attributeRemovedInCommand(attribute: TwinsApiResponseItemAttr) =
    AttributeRemovedCommandUpdate(attribute)(this)
