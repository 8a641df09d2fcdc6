package net.lanlatia.odinn.process.create.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel

// Collapsible section for creating a new object: a header row that toggles the section,
// and the list of the object's fields with a create button.
@Composable
private fun CreateObjectSection(
    fields: List<BaseFieldModel<*>>,
    isSectionExpanded: Boolean,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    onObjectCreateClicked: () -> Unit,
    onUpdateSectionExpanded: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The arrow turns from 0 to 180 degrees, so it points down when collapsed and up when
    // expanded, animating instead of snapping between the two.
    val rotationState by animateFloatAsState(
        targetValue = if (isSectionExpanded) 180f else 0f,
        label = "expandedIndicatorRotation"
    )
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(16.dp))

        // Expansion state is hoisted: tapping only reports the flipped value, so the section
        // changes only if the caller passes the new value back in as isSectionExpanded.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clickable(
                    onClick = {
                        onUpdateSectionExpanded(
                            !isSectionExpanded
                        )
                    }
                )
                .padding(vertical = 8.dp, horizontal = 0.dp)
        ) {
            // The title takes all leftover width, which pushes the arrow to the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.title_create_new_object),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.rotate(rotationState)
            )
        }

        // The fields and button are composed only while expanded; on collapse they stay until the
        // exit animation finishes.
        AnimatedVisibility(visible = isSectionExpanded) {
            Column {
                Text(
                    text = stringResource(R.string.title_fields),
                    fontSize = 24.sp,
                )

                // One row per field, in list order; an empty list still shows the title and the
                // create button.
                fields.forEach {
                    ObjectField(
                        field = it,
                        onUpdateObjectField = onUpdateObjectField,
                        onClearObjectField = onClearObjectField
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                ActionButton(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.button_create_new_object),
                    onClick = onObjectCreateClicked
                )
            }
        }
    }
}
