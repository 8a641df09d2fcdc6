@file:JvmName("BaseFieldModelKt")

package net.lanlatia.odinn.process.create.presentation.model.field

import net.lanlatia.odinn.process.common.data.model.ApiObjectField

/**
 * Convert api model field into ui model field [BaseFieldModel].
 * @return ui model of [BaseFieldModel].
 */
internal fun ApiObjectField.toUiModel(): BaseFieldModel<*> {
    // Any other type, including null, falls back to TextFieldModel.
    return when (type) {
        "int" -> IntFieldModel(this)
        "line" -> LineFieldModel(this)
        "float" -> FloatFieldModel(this)
        else -> TextFieldModel(this)
    }
}
