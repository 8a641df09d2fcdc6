package net.lanlatia.odinn.process.create.presentation.model.field

import net.lanlatia.odinn.process.common.data.model.ApiObjectField

/**
 * [ProcessCreate] float type field UI model.
 *
 * @param field float type [ProcessCreate] field as [ApiObjectField].
 * @param value field float type value.
 * @param isError field error flag.
 */
data class FloatFieldModel(
    override val field: ApiObjectField,
    override val value: Float? = null,
    override val isError: Boolean = false
) : BaseFieldModel<Float?>() {

    override fun validate(): Boolean {
        return if (validateRequired(value?.toString().orEmpty(), field)) {
            validateValue(value?.toString().orEmpty())
        } else {
            false
        }
    }

    override fun validateValue(value: String): Boolean {
        // Empty input passes the parse check and goes on to the length check. Only non-empty text
        // that is not a float fails here.
        return if (value.toFloatOrNull() == null && value.isNotEmpty()) {
            false
        } else if (validateLength(value, field)) {
            true
        } else {
            false
        }
    }

    override fun clear(): BaseFieldModel<Float?> {
        // Clearing also resets the error flag, so a cleared field shows no error.
        return copy(value = null, isError = false)
    }

    override fun setValue(value: String): BaseFieldModel<Float?> {
        // Text that does not parse, including an empty string, leaves the field unchanged. Use
        // clear() to drop the value.
        return value.toFloatOrNull()?.let { copy(value = it) } ?: this
    }

    override fun setError(isError: Boolean): BaseFieldModel<Float?> {
        return copy(isError = isError)
    }
}
