package net.lanlatia.odinn.new_commands.presentation

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class TitlePageIconContent(
    private val actions: NewCommandPageActions
) {
    @Composable
    operator fun invoke() {
        // Clicks go straight to onNewProcessClicked; the icon comes from a shared composable held
        // in ComposableSingletons.
        IconButton(
            onClick = actions.onNewProcessClicked,
            content = `ComposableSingletons$NewCommandPageKt`.`lambda-1`,
        )
    }
}
