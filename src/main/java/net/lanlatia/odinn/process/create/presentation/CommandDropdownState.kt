/*
 * Holds one command template's selection state for process creation: chosen device, action and
 * attributes, plus the options each dropdown offers.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.common.data.model.ApiCommandTemplate
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItem
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAction
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAttr

/**
 * Only the template and isEnabledFields are required; selections start null and lists empty.
 */
data class CommandDropdownState(
    val apiCommandTemplate: ApiCommandTemplate,
    val isEnabledFields: Boolean,
    val selectedDevice: TwinsApiResponseItem? = null,
    val selectedAction: TwinsApiResponseItemAction? = null,
    val selectedAttributes: List<TwinsApiResponseItemAttr> = emptyList(),
    val availableDevices: List<TwinsApiResponseItem> = emptyList(),
    val availableActions: List<TwinsApiResponseItemAction> = emptyList(),
    val availableAttributes: List<TwinsApiResponseItemAttr> = emptyList(),
)
