/*
 * Sets Material shapes for OdinnTheme: small and medium components get 4dp rounded corners, and
 * large ones get square corners.
 */
package net.lanlatia.odinn.common.presentation.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.0.dp),
    medium = RoundedCornerShape(4.0.dp),
    large = RoundedCornerShape(0.dp)
)
