/*
 * Bundles the callbacks a process-creation screen raises: choosing templates, object, start time
 * and performer, creating a job or draft, editing object fields, toggling sections, editing device
 * commands, changing a count and going back. Only onCountChanged lacks a default, so every
 * constructor call must pass it; all other callbacks do nothing unless supplied. As a data class,
 * two instances are equal only when they hold equal lambda references.
 */
package net.lanlatia.odinn.process.create.presentation

import java.util.Calendar
import net.lanlatia.odinn.process.common.data.model.ApiObject
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAction
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAttr
import net.lanlatia.odinn.process.create.presentation.model.ProcessUserUiModel
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel

/**
 * Selection callbacks take nullable models, so passing null is allowed by their types, while
 * onProcessStartTimeSelected and onCommandAttributeSelected require non-null values.
 */
data class ProcessCreatePageActions(
    val onProcessTemplateSelected: (ApiProjectTemplate?) -> Unit = {},
    val onObjectTemplateSelected: (ApiObjectTemplate?) -> Unit = {},
    val onObjectSelected: (ApiObject?) -> Unit = {},
    val onProcessStartTimeSelected: (Calendar) -> Unit = {},
    val onPerformerSelected: (ProcessUserUiModel?) -> Unit = {},

    val onCreateAndStartJobClicked: () -> Unit = {},
    val onCreateDraftClicked: () -> Unit = {},

    val onUpdateObjectField: (id: String, model: BaseFieldModel<*>) -> Unit = { _,_ -> },
    val onClearObjectField: (model: BaseFieldModel<*>) -> Unit = {},
    val onTextChanged: (text: String) -> Unit = {},
    val onObjectCreateClicked: () -> Unit = {},
    val onUpdateCreateObjectSection: (isOpen: Boolean) -> Unit = {},
    val onUpdateDevicesConnectionSection: (isOpen: Boolean) -> Unit = {},
    val onCommandDeviceAction: (id: String, message: String) -> Unit = { _, _ -> },
    val onDeviceCleared: (commandId: String) -> Unit = {},
    val onCommandActionSelected: (id: String, action: TwinsApiResponseItemAction?) -> Unit = { _, _ -> },
    val onCommandAttributeSelected: (id: String, attr: TwinsApiResponseItemAttr) -> Unit = { _, _ -> },
    val onCommandonAttributeRemoved: (id: String, attr: TwinsApiResponseItemAttr) -> Unit = { _, _-> },
    val onCountChanged: (count: Int?) -> Unit,
    val onBackClicked: () -> Unit = {},
)
