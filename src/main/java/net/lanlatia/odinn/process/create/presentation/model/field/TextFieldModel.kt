/*
 * Holds a text form field's value and error flag for an ApiObjectField. Every change returns a new
 * copy instead of mutating this one.
 */
package net.lanlatia.odinn.process.create.presentation.model.field

import net.lanlatia.odinn.process.common.data.model.ApiObjectField

data class TextFieldModel(
    override val field: ApiObjectField,
    override val value: String = "",
    override val isError: Boolean = false
) : BaseFieldModel<String>() {

    override fun validateValue(value: String) = validateLength(value, field)

    /**
     * The required check runs first and returns false on failure, so the length check only runs on
     * values that pass it.
     */
    override fun validate(): Boolean {
        if (!validateRequired(value, field)) return false
        return validateValue(value)
    }

    /**
     * Resets the value and the error flag together, so a cleared field never keeps a stale error.
     */
    override fun clear(): BaseFieldModel<String> = copy(
        value = "",
        isError = false
    )

    override fun setValue(value: String): BaseFieldModel<String> = copy(value = value)

    override fun setError(isError: Boolean): BaseFieldModel<String> = copy(isError = isError)
}
