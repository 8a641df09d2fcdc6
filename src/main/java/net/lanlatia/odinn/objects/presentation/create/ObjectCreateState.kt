/*
 * Immutable state for the object creation screen, holding the template lists, the chosen template,
 * existing objects, the field models to fill in and a loading flag.
 */
package net.lanlatia.odinn.objects.presentation.create

import net.lanlatia.odinn.process.common.data.model.ApiObject
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel

/**
 * Loading starts true, so the screen shows loading until code elsewhere clears it.
 */
data class ObjectCreateState(
    val cachedObjectTemplates: List<ApiObjectTemplate> = emptyList(),
    val objectTemplates: List<ApiObjectTemplate> = emptyList(),
    val selectedObjectTemplate: ApiObjectTemplate? = null,
    val objects: List<ApiObject> = emptyList(),
    val objectFields: List<BaseFieldModel<*>> = emptyList(),
    val isLoading: Boolean = true
)
