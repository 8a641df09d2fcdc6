package net.lanlatia.odinn.process.create.presentation.model.field

import net.lanlatia.odinn.process.common.data.model.ApiObjectField

/**
 * [ProcessCreate] integer type field UI model.
 *
 * @param field integer type [ProcessCreate] field as [ApiObjectField].
 * @param value field integer type value.
 * @param isError field error flag.
 */
data class IntFieldModel(
    override val field: ApiObjectField,
    override val value: Int? = null,
    override val isError: Boolean = false
) : BaseFieldModel<Int?>() {

    override fun validate(): Boolean {
        return if (validateRequired(value?.toString().orEmpty(), field)) {
            validateValue(value?.toString().orEmpty())
        } else {
            false
        }
    }

    override fun validateValue(value: String): Boolean {
        // Empty input passes the parse check and goes on to the length check. Only non-empty text
        // that is not an integer fails here.
        return if (value.toIntOrNull() == null && value.isNotEmpty()) {
            false
        } else if (validateLength(value, field)) {
            true
        } else {
            false
        }
    }

    override fun clear(): BaseFieldModel<Int?> {
        // Clearing also resets the error flag, so a cleared field shows no error.
        return copy(value = null, isError = false)
    }

    override fun setValue(value: String): BaseFieldModel<Int?> {
        // Text that does not parse, including an empty string, leaves the field unchanged. Use
        // clear() to drop the value.
        return value.toIntOrNull()?.let { copy(value = it) } ?: this
    }

    override fun setError(isError: Boolean): BaseFieldModel<Int?> {
        return copy(isError = isError)
    }
}
