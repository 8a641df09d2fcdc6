package net.lanlatia.odinn.process.create.presentation.model.field

import net.lanlatia.odinn.process.common.data.model.ApiObjectField

/**
 * [ProcessCreate] line type field UI model.
 *
 * @param field line type [ProcessCreate] field as [ApiObjectField].
 * @param value field line type value.
 * @param isError field error flag.
 */
data class LineFieldModel(
    override val field: ApiObjectField,
    override val value: String = "",
    override val isError: Boolean = false
) : BaseFieldModel<String>() {

    override fun validate(): Boolean {

        // The required check runs first, so an empty required line fails before its length is
        // considered.
        return if (validateRequired(value, field)) {
            validateValue(value)
        } else {
            false
        }
    }

    override fun validateValue(value: String): Boolean {

        // Any text is a valid line, so only the length limit applies.
        return if (validateLength(value, field)) {
            true
        } else {
            false
        }
    }

    override fun clear(): BaseFieldModel<String> {
        return copy(value = "", isError = false)
    }

    override fun setValue(value: String): BaseFieldModel<String> {
        // Stored exactly as typed, with no parsing. Validity is judged later by validate.
        return copy(value = value)
    }

    override fun setError(isError: Boolean): BaseFieldModel<String> {
        return copy(isError = isError)
    }
}
