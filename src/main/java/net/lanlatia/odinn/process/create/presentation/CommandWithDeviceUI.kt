/*
 * Pairs a command template with its twin list.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.common.data.model.ApiCommandTemplate
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItem

data class CommandWithDeviceUI(
    val apiCommandTemplate: ApiCommandTemplate,
    val twinList: List<TwinsApiResponseItem>,
){
    /**
     * True only for an explicit false; any null along the chain gives false.
     */
    val isEnabledField : Boolean get() = apiCommandTemplate.confirmationTemplate?.params?.template == false
}
