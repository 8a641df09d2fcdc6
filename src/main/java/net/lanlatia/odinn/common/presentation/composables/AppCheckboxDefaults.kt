/*
 * Builds a Material 3 checkbox color set from the Material theme palette. The primary color is
 * used for checked and unchecked boxes, and the background color is used for the check mark.
 * Disabled states use primary at 70% alpha.
 */
package net.lanlatia.odinn.common.presentation.composables

import androidx.compose.material.MaterialTheme
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

object AppCheckboxDefaults {


    @OptIn(ExperimentalMaterial3Api::class)
    val primaryColors: CheckboxColors
        @Composable
        get() {
            // Reading the getter inside a composable picks up the current theme, so the colors
            // follow any theme change.
            return CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colors.primary,
                uncheckedColor = MaterialTheme.colors.primary,
                checkmarkColor = MaterialTheme.colors.background,
                disabledCheckedColor = MaterialTheme.colors.primary.copy(alpha = 0.7f),
                disabledUncheckedColor = MaterialTheme.colors.primary.copy(alpha = 0.7f),
                disabledIndeterminateColor = MaterialTheme.colors.primary.copy(alpha = 0.7f)
            )
        }

}
