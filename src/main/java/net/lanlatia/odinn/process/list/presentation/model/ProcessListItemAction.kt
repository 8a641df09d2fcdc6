/*
 * Enumerates the actions a process list row can offer, each carrying its display color and title
 * string resource.
 */
package net.lanlatia.odinn.process.list.presentation.model

import androidx.compose.ui.graphics.Color

import net.lanlatia.odinn.R

enum class ProcessListItemAction(
    val color: Color,
    val titleResId: Int,
) {
    START(Color(0xFF198754), R.string.label_action_start),
    STOP(Color(0xFF6C757D), R.string.label_action_stop),
    CANCEL(Color(0xFFDC3545), R.string.label_action_cancel),
}
