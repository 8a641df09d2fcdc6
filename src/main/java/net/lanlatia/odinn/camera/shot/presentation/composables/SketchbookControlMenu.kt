/*
 * Renders a horizontal toolbar that drives a SketchbookController through undo, redo, stroke-width
 * and stroke-style pickers, an erase-mode toggle and a clear button. Each control calls one
 * controller method directly. The undo and redo tints read the controller's canUndo and canRedo
 * state, so they recolor when that state changes. Each picker keeps its own remembered expanded
 * flag. Tapping its icon sets the flag, and either a dismiss or an applied choice clears it.
 */
package net.lanlatia.odinn.camera.shot.presentation.composables

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.LineStyle
import androidx.compose.material.icons.filled.LineWeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import io.getstream.sketchbook.SketchbookController

@Composable
fun SketchbookControlMenu(controller: SketchbookController) {
    // The context is captured here during composition because the erase click handler runs later,
    // outside composition, where LocalContext.current cannot be read.
    val context = LocalContext.current
    Row(
        Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Undo stays clickable even when canUndo is false; only the tint changes, primary when
        // there is history to undo and onPrimary otherwise.
        Icon(
            modifier = Modifier
                .clickable(onClick = controller::undo)
                .size(46.dp),
            imageVector = Icons.Default.ArrowBack,
            contentDescription = null,
            tint = if (controller.canUndo.value) MaterialTheme.colors.primary
            else MaterialTheme.colors.onPrimary
        )
        // Mirrors the undo icon, with the tint following canRedo instead.
        Icon(
            modifier = Modifier
                .clickable(onClick = controller::redo)
                .size(46.dp),
            imageVector = Icons.Default.ArrowForward,
            contentDescription = null,
            tint = if (controller.canRedo.value) MaterialTheme.colors.primary
            else MaterialTheme.colors.onPrimary
        )

        // Wrapping the icon and menu in one Box makes the Box the menu's anchor, so the dropdown
        // opens at the width icon.
        Box(contentAlignment = Alignment.TopStart) {
            // Each value is passed unchanged to setStrokeWidth and also reused as the preview
            // bar's height in dp, so choosing 30f shows a 30 dp tall bar.
            val width = listOf(10f, 20f, 30f, 40f, 50f)
            // remember keeps the open or closed flag across recompositions, and this flag belongs
            // to the width picker alone.
            val expanded = remember { mutableStateOf(false) }
            Icon(
                modifier = Modifier
                    .clickable { expanded.value = true }
                    .size(40.dp),
                imageVector = Icons.Default.LineWeight,
                contentDescription = null
            )
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
            ) {
                // The lambda parameter shadows the list also named width, so inside the loop width
                // is a single Float from the list.
                width.forEach { width ->
                    DropdownMenuItem(
                        onClick = {
                            controller.setStrokeWidth(width)
                            expanded.value = false
                        }
                    ) {
                        Box(
                            Modifier
                                .width(100.dp)
                                .height(width.dp)
                                .background(MaterialTheme.colors.onPrimary)
                        )
                    }
                }
            }
        }

        Box(contentAlignment = Alignment.TopStart) {
            val expanded = remember { mutableStateOf(false) }
            Icon(
                modifier = Modifier
                    .clickable { expanded.value = true }
                    .size(40.dp),
                imageVector = Icons.Default.LineStyle,
                contentDescription = null
            )
            // Both items below close the menu after applying their choice, matching
            // onDismissRequest.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
            ) {
                // Passes a one-element array holding 20f as the dash pattern, previewed as a thin
                // 1 dp line.
                DropdownMenuItem(
                    onClick = {
                        controller.setStrokeDashes(FloatArray(1) { 20f })
                        expanded.value = false
                    }
                ) {
                    Box(
                        Modifier
                            .width(100.dp)
                            .height(1.dp)
                            .background(MaterialTheme.colors.onPrimary)
                    )
                }
                // Passing null for the dashes is the other choice, previewed as a thicker 3 dp
                // line so the two items look different.
                DropdownMenuItem(
                    onClick = {
                        controller.setStrokeDashes(null)
                        expanded.value = false
                    }
                ) {
                    Box(
                        Modifier
                            .width(100.dp)
                            .height(3.dp)
                            .background(MaterialTheme.colors.onPrimary)
                    )
                }
            }
        }

        Icon(
            modifier = Modifier
                .clickable {
                    // The same toast text appears on every tap, because nothing here reads whether
                    // the toggle turned erase mode on or off.
                    controller.toggleEraseMode()
                    Toast.makeText(context, "Erase Mode", Toast.LENGTH_SHORT).show()

                }
                .size(40.dp),
            imageVector = Icons.Default.Edit,
            contentDescription = null
        )
        // Clear is bound directly to the controller, with no confirmation step between the tap and
        // the call.
        Icon(
            modifier = Modifier
                .clickable(onClick = controller::clear)
                .size(46.dp),
            imageVector = Icons.Default.Delete,
            contentDescription = null
        )
    }
}
