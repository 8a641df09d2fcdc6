/*
 * UI model for a target field holding a Float value. Text input is parsed before it is stored, and
 * validate checks the required flag first, then the format and maxLength. The companion create
 * builds a model from just a key.
 */
package net.lanlatia.odinn.process.create.presentation.model.field

import net.lanlatia.odinn.process.common.data.model.ApiObjectField

/**
 * [ProcessCreate] target field UI model.
 *
 * @param field target field as [ApiObjectField].
 * @param value field value.
 * @param isError field error flag.
 */
data class TargetFieldModel(
    override val field: ApiObjectField,
    override val value: Float? = null,
    override val isError: Boolean = false
) : BaseFieldModel<Float?>() {

    override fun validate(): Boolean {
        // A null value is checked as an empty string, so validation fails on it only when the
        // field is required.
        return if (validateRequired(value?.toString() ?: "", field)) {
            // maxLength counts characters of Float.toString, so 1.5 counts as "1.5", three
            // characters.
            validateValue(value?.toString() ?: "")
        } else {
            false
        }
    }

    override fun validateValue(value: String): Boolean {
        // Empty input passes this check, while "abc" fails it.
        return if (value.toFloatOrNull() == null && value.isNotEmpty()) {
            false
        } else if (validateLength(value, field)) {
            true
        } else {
            false
        }
    }

    override fun clear(): BaseFieldModel<Float?> {
        return copy(value = null, isError = false)
    }

    override fun setValue(value: String): BaseFieldModel<Float?> {
        // Input that does not parse, such as "1.2.3", returns this model unchanged, so the
        // previous value stays.
        return value.toFloatOrNull()?.let { copy(value = it) } ?: this
    }

    override fun setError(isError: Boolean): BaseFieldModel<Float?> {
        return copy(isError = isError)
    }

    companion object {

        /** @return required float target field for [key]. */
        fun create(key: String): TargetFieldModel {
            return TargetFieldModel(
                field = ApiObjectField(
                    key,
                    "",
                    "float",
                    false,
                    true,
                    null,
                    null,
                    null,
                    null,
                )
            )
        }
    }
}
