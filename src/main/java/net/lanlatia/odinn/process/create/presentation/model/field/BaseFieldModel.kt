package net.lanlatia.odinn.process.create.presentation.model.field

import net.lanlatia.odinn.process.common.data.model.ApiObjectField

/**
 * Base [ProcessCreate] field UI model.
 *
 * @param T type of a field value.
 */
sealed class BaseFieldModel<T> {

    /** Field as [ApiObjectField]. */
    abstract val field: ApiObjectField

    /** Field value. */
    abstract val value: T

    /** Field error flag. */
    abstract val isError: Boolean

    /**
     * Validate this [ProcessCreate] field.
     * @return validation result.
     */
    abstract fun validate(): Boolean

    /**
     * Validate new [value].
     * @return validation result.
     */
    abstract fun validateValue(value: String): Boolean

    /** @return field without value. */
    abstract fun clear(): BaseFieldModel<T>

    /**
     * Set field value from [value].
     * @return field with only value changed.
     */
    abstract fun setValue(value: String): BaseFieldModel<T>

    /**
     * Set field error state.
     * @return field with only error state changed.
     */
    abstract fun setError(isError: Boolean): BaseFieldModel<T>

    /**
     * Shared checks that subclasses call from validate and validateValue.
     */
    companion object {

        /** @return value required field check result. */
        fun validateRequired(
            value: String,
            field: ApiObjectField
        ): Boolean {
            // A null required flag counts as optional. Only a field explicitly marked required
            // rejects an empty value.
            return field.required == true && value.isNotEmpty() || field.required != true
        }

        /** @return value length field check result. */
        fun validateLength(
            value: String,
            field: ApiObjectField
        ): Boolean {
            // Length may reach maxLength: with maxLength 5, "12345" passes and "123456" fails. A
            // null maxLength allows any length.
            return field.maxLength != null && value.length <= field.maxLength || field.maxLength == null
        }
    }
}
