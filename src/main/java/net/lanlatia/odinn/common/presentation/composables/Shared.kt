/*
 * Jetpack Compose buttons that share one focus highlight: each of the three button kinds keeps a
 * remembered background colour that turns accent2 when the button gains focus and transparent when
 * it loses it. The overloads that take an Int caption resolve it as a string resource and hand off
 * to the String versions. The String versions upper-case the caption with the default locale. Two
 * previews render the plain text button, once alone and once inside OdinnTheme.
 */
package net.lanlatia.odinn.common.presentation.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import java.util.Locale

import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.common.presentation.theme.accent2
import net.lanlatia.odinn.common.presentation.theme.button_border
import net.lanlatia.odinn.common.presentation.theme.button_height
import net.lanlatia.odinn.common.presentation.theme.button_padding
import net.lanlatia.odinn.common.presentation.theme.TransparentButton

/**
 * Outlined text button. Its border is always the theme's primary colour, and `transparent` only
 * chooses the fill.
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    caption: String,
    transparent: Boolean = false,
    enabled: Boolean = true,
    focusRequester: FocusRequester? = null,
    onClick: () -> Unit
) {
    // Held with remember, so the highlight survives recomposition. The focus callback writes this
    // value, which recomposes the button with the new background.
    var color by remember { mutableStateOf(Color.Transparent) }
    // The background comes before padding in the chain, so the highlight fills the padded area and
    // not just the button face.
    var baseModifier = modifier.background(color).onFocusChanged { color = if (it.isFocused) accent2 else Color.Transparent }
    focusRequester?.let {
        // Attaching the caller's requester lets other code move focus here. That focus change then
        // runs the callback above and highlights the button.
        baseModifier = baseModifier.focusRequester(it) ?: baseModifier
    }

    // When `transparent` is false the fill is the theme background; when true it is
    // TransparentButton.
    OutlinedButton(
        onClick = onClick,
        modifier = baseModifier
            .padding(button_padding)
            .height(button_height),
        enabled = enabled,
        border = BorderStroke(button_border, MaterialTheme.colors.primary),
        colors = (if (transparent)
            ButtonDefaults.buttonColors(backgroundColor = TransparentButton)
        else
            ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.background))
    ) {
        // Upper-cased with the device locale, so "Test button" shows as "TEST BUTTON"; the result
        // can differ by locale for some letters.
        Text(caption.uppercase(Locale.getDefault()))
    }
}

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    caption: Int,
    transparent: Boolean = false,
    enabled: Boolean = true,
    focusRequester: FocusRequester? = null,
    onClick: () -> Unit
) {
    // stringResource is read during composition, so the caption follows the current configuration.
    // Every other argument passes through unchanged.
    ActionButton(
        modifier = modifier,
        caption = stringResource(caption),
        transparent = transparent,
        enabled = enabled,
        focusRequester = focusRequester,
        onClick = onClick
    )
}

/**
 * Same focus handling as ActionButton, but `accent` colours the border, icon and caption together.
 * There is no enabled flag or transparent option.
 */
@Composable
fun ActionIconButton(
    modifier: Modifier = Modifier,
    caption: String,
    icon: ImageVector,
    accent: Color = MaterialTheme.colors.primary,
    focusRequester: FocusRequester? = null,
    onClick: () -> Unit
) {
    var color by remember { mutableStateOf(Color.Transparent) }
    var baseModifier = modifier.background(color).onFocusChanged { color = if (it.isFocused) accent2 else Color.Transparent }
    focusRequester?.let {
        baseModifier = baseModifier.focusRequester(it) ?: baseModifier
    }

    OutlinedButton(
        onClick = onClick,
        modifier = baseModifier
            .padding(button_padding)
            .height(button_height),
        border = BorderStroke(button_border, accent),
        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.background)
    ) {
        // The content description is null, so only the caption beside the icon labels the button.
        Icon(
            imageVector = icon,
            null,
            tint = accent
        )
        Text(
            caption.uppercase(Locale.getDefault()),
            color = accent
        )
    }
}

@Composable
fun ActionIconButton(
    modifier: Modifier = Modifier,
    caption: Int,
    icon: ImageVector,
    accent: Color = MaterialTheme.colors.primary,
    focusRequester: FocusRequester? = null,
    onClick: () -> Unit
) {
    // Resolves the resource ID and passes everything else to the String overload.
    ActionIconButton(
        modifier = modifier,
        caption = stringResource(caption),
        icon = icon,
        accent = accent,
        focusRequester = focusRequester,
        onClick = onClick
    )
}

/**
 * Icon-only button with the same focus highlight. It takes no focus requester and sets no padding
 * or fixed height of its own.
 */
@Composable
fun AnsgarIconButton(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    onClick: () -> Unit,
    height: Dp? = null
) {
    var color by remember { mutableStateOf(Color.Transparent) }
    IconButton(
        onClick = onClick,
        modifier = modifier.background(color).onFocusChanged { color = if (it.isFocused) accent2 else Color.Transparent }
    ) {
        // With no height the icon keeps its default size; otherwise only its height is set.
        if (height == null)
            Icon(imageVector = icon, null)
        else
            Icon(imageVector = icon, null, Modifier.height(height))
    }
}

@Preview
@Composable
fun ActionButtonPreview() {
    // Uses every default: not transparent, enabled, and no focus requester.
    ActionButton(
        caption = "Test button",
        onClick = {},
    )
}

@Preview
@Composable
fun ActionButtonThemePreview() {
    // Wrapping in OdinnTheme makes MaterialTheme colours come from the app theme instead of the
    // Material defaults.
    OdinnTheme {
        ActionButtonPreview()
    }
}
