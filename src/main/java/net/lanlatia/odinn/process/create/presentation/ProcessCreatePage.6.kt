package net.lanlatia.odinn.process.create.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import net.lanlatia.odinn.R
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.FloatFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.IntFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.LineFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.TargetFieldModel

/**
 * Reading State.value here records the read in whichever composition or snapshot scope calls this
 * function.
 */
private fun rotationValue(rotation: State<Float>) = rotation.value

// Renders one process field with the editor that matches its type.
@Composable
private fun ObjectField(
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 16dp gap comes before every field, including the fallback branch, and does not take the
    // caller's modifier.
    Spacer(modifier = Modifier.height(16.dp))
    when (field) {

        is LineFieldModel -> {
            LineField(field, onUpdateObjectField, onClearObjectField, modifier)
        }

        is FloatFieldModel -> {
            NumberField(field, onUpdateObjectField, onClearObjectField, modifier)
        }

        is IntFieldModel -> {
            NumberField(field, onUpdateObjectField, onClearObjectField, modifier)
        }

        is TargetFieldModel -> {
            // Target fields are labelled from the field's key through a string resource, not from
            // its title like the other editors.
            NumberField(
                field,
                onUpdateObjectField,
                onClearObjectField,
                modifier,
                stringResource(R.string.label_target_field, field.field.key)
            )
        }

        else -> {
            // Any field type not matched above falls back to this text editor.
            ObjectTextField(field, onUpdateObjectField, onClearObjectField, modifier)
        }
    }
}

@Composable
private fun LineField(
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier
) {
    BaseObjectTextField(
        field.value.toString(),
        field.field.title,
        field,
        onUpdateObjectField,
        onClearObjectField,
        modifier,
        KeyboardOptions(
            keyboardType = KeyboardType.Text
        )
    )
}

@Composable
private fun ObjectTextField(
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier
) {
    // Same as LineField except for the trailing false argument.
    BaseObjectTextField(
        field.value.toString(),
        field.field.title,
        field,
        onUpdateObjectField,
        onClearObjectField,
        modifier,
        KeyboardOptions(
            keyboardType = KeyboardType.Text
        ),
        false
    )
}

@Composable
private fun NumberField(
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier,
    label: String = field.field.title
) {
    BaseObjectTextField(
        (field.value ?: "").toString(),
        label,
        field,
        onUpdateObjectField,
        onClearObjectField,
        modifier,
        KeyboardOptions(
            keyboardType = KeyboardType.Number
        )
    )
}
