package net.lanlatia.odinn.process.create.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.lanlatia.odinn.R

// Collapsible section for the task-to-object mapping; clicking the header
// toggles the content and rotates the arrow indicator.
@Composable
private fun TaskToObjectMappingSection(modifier: Modifier = Modifier) {
	// Starts collapsed. Plain remember keeps this only while the composable stays in composition,
	// so the section collapses again after recreation.
	var isSectionExpanded by remember { mutableStateOf(false) }
	// Expanded turns the down arrow 180 degrees to point up, animating rather than jumping when
	// the state flips.
	val rotationState by animateFloatAsState(
		targetValue = if (isSectionExpanded) 180f else 0f,
		label = "expandedIndicatorRotation"
	)

	Column(modifier = modifier) {
		// The spacer sits outside the clickable row, so the gap above the header is not tappable.
		Spacer(modifier = Modifier.height(16.dp))
		// clickable comes before padding, so the vertical padding is part of the tap area.
		Row(
			modifier = Modifier
				.clickable { isSectionExpanded = !isSectionExpanded }
				.padding(horizontal = 0.dp, vertical = 8.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			// Weight takes the remaining row width, which pushes the arrow to the end edge.
			Text(
				text = stringResource(R.string.title_task_to_object_mapping),
				fontWeight = FontWeight.Bold,
				fontSize = 18.sp,
				modifier = Modifier.weight(1f)
			)
			Icon(
				imageVector = Icons.Filled.KeyboardArrowDown,
				contentDescription = null,
				modifier = Modifier.rotate(rotationState)
			)
		}

		AnimatedVisibility(visible = isSectionExpanded) {

		}
	}
}
