/*
 * Sets layout sizes; button padding reuses the 5dp outer padding.
 */
package net.lanlatia.odinn.common.presentation.theme

import androidx.compose.ui.unit.dp

val outer_padding = 5.dp;
val size_actionbar_single = 60.0.dp
val button_padding = outer_padding;
val button_height = 50.0.dp
val button_border = 2.0.dp
