/*
 * Bundles the create page's user-event callbacks into one value that is passed around as a unit;
 * each one defaults to a no-op, so callers supply only the handlers they need.
 */
package net.lanlatia.odinn.objects.presentation.create

import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel

data class ObjectCreatePageActions(
    val onObjectTemplateSelected: (ApiObjectTemplate?) -> Unit = {},
    val onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit = { _, _ -> },
    val onClearObjectField: (BaseFieldModel<*>) -> Unit = {},
    val onObjectCreateClicked: () -> Unit = {},
    val onBackClicked: () -> Unit = {},
)
