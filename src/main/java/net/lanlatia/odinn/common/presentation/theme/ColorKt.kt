/*
 * Sets the app's colour constants as packed ARGB hex values, where the top byte is alpha.
 */
package net.lanlatia.odinn.common.presentation.theme

import androidx.compose.ui.graphics.Color

val Purple200 = Color(0xFFBB86FC)
val Purple500 = Color(0xFF6200EE)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)
val Primary = Color(0xFFEDEDED)
val transparency_action_button = 0.6f;
val TextColor = Color.Black
val IconColor = Color.Black
val Second = Color(0xFF333333)
/**
 * Alpha 0x4D is about 30% over a black base.
 */
val White03 = Color(0x4D000000)
val White024 = Color(0x3D454545)
val FrostySky = Color(0xFF666666)
val Poi = Color(0xFF666666)
val ActiveBtn = Color(0x33000000)
/**
 * Primary at 60% alpha, built again from the packed value of the copy.
 */
val TransparentButton = Color(Primary.copy(alpha = transparency_action_button).value)
