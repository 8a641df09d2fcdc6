/*
 * OdinnTheme wraps content in MaterialTheme with the colors value and the shared Shapes. isHelmet
 * picks HelmetTypography or Typography. The palettes and accents are top-level values built from
 * the constants in ColorKt.
 */
package net.lanlatia.odinn.common.presentation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Starts from darkColors defaults and overrides the same four slots as the light palette, with the
 * same values.
 */
private val HelmetColorPalette = darkColors(
    primary = TextColor,
    primaryVariant = Purple700,
    secondary = Teal200,
    background = Primary
)

/**
 * Primary is TextColor (black) on a background of Primary.
 */
val LightColorPalette = lightColors(
    primary = TextColor,
    primaryVariant = Purple700,
    secondary = Teal200,
    background = Primary
)

/**
 * Integer RGB components range from 0 to 255, and alpha defaults to opaque.
 */
val accent1: Color = Color(0, 0, 190)
val accent2: Color = Color(95, 230, 200)
val accent3: Color = Color(40, 40, 210)

/**
 * darkTheme defaults to the system setting when the composable is read.
 */
@Composable
fun OdinnTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    isHelmet: Boolean = false,
    content: @Composable() () -> Unit
) {
    val colors = if (darkTheme) {
        LightColorPalette
    } else {
        LightColorPalette
    }
    val helmetColors = if (darkTheme) {
        HelmetColorPalette
    } else {
        HelmetColorPalette
    }

    // The two branches differ only in the typography they pass.
    if (isHelmet) {
        MaterialTheme(
            colors = colors,
            typography = HelmetTypography,
            shapes = Shapes,
            content = content,
        )
    }else{
        MaterialTheme(
            colors = colors,
            typography = Typography,
            shapes = Shapes,
            content = content,
        )
    }
}
