/*
 * Builds the work map's header row: a back button, a two-line title block with the space's name
 * above a fixed floor plan label, and an info button. InfoBar lays these out left to right. The
 * text column takes all leftover width through weight, so the buttons keep their natural size.
 * Each button remembers its own background colour and switches it to accent2 while focused, which
 * gives a visible highlight during directional focus navigation. Click handling goes straight
 * through to the caller's lambdas.
 */
package net.lanlatia.odinn.work_map

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.theme.accent2
import net.lanlatia.odinn.positioning.domain.model.Space

@Composable
fun InfoBar(modifier: Modifier = Modifier, space: Space? = null, backButtonAction: () -> Unit = {}, infoButtonAction: () -> Unit = {}) {
    // focusGroup makes the row's focusable buttons one group for directional focus traversal.
    Row(
        modifier = modifier
            .focusGroup()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BackButton(Modifier, backButtonAction)
        Spacer(modifier = Modifier.size(8.dp))
        Column(
            Modifier
                .weight(1f)
                .padding(end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null space still shows this Text with an empty name, so the floor plan label below
            // stays in place.
            Text(space?.name ?: "", style = MaterialTheme.typography.body2)
            Text(stringResource(R.string.floor_plan), style = MaterialTheme.typography.body1)
        }
        // The text column's 16dp end padding plus this button's own 16dp keep a gap on each side
        // of the icon.
        InfoButton(Modifier.padding(end = 16.dp), infoButtonAction)
    }
}

@Composable
fun BackButton(modifier: Modifier = Modifier, backButtonAction: () -> Unit) {
    // The colour is held per button instance and changes only through focus events, starting with
    // no visible background.
    var color by remember { mutableStateOf(Color.Transparent) }
    IconButton(
        onClick = backButtonAction,
        modifier
            .background(color)
            .onFocusChanged {
                color = if (it.isFocused) accent2 else Color.Transparent
            }
    ) {
        // With a null contentDescription, accessibility services get no label for this icon-only
        // button.
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}

@Composable
fun InfoButton(modifier: Modifier, infoButtonAction: () -> Unit) {
    var color by remember { mutableStateOf(Color.Transparent) }
    IconButton(
        onClick = infoButtonAction,
        modifier
            .background(color)
            .onFocusChanged {
                color = if (it.isFocused) accent2 else Color.Transparent
            }
    ) {
        Icon(Icons.Filled.Info, contentDescription = null)
    }
}
