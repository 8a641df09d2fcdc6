/*
 * A composable title-bar action that shows an add icon button wired to the page actions.
 */
package net.lanlatia.odinn.new_commands.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class TitlePageIconContent(
    private val actions: NewCommandPageActions
) {
    @Composable
    operator fun invoke() {
        // Clicks go straight to onNewProcessClicked.
        IconButton(
            onClick = actions.onNewProcessClicked,
        ) {
            // The icon is tinted with the Material theme's primary colour and carries "New
            // process" as its content description.
            Icon(
                Icons.Filled.Add,
                "New process",
                tint = MaterialTheme.colors.primary
            )
        }
    }
}
