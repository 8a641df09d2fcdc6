package net.lanlatia.odinn.commands.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Every parameter has a default, so Command() renders with empty states and no-op handlers.
 */
@Composable
fun Command(
    state: ActiveCommandInfoState = ActiveCommandInfoState(),
    actions: CommandPageActions = CommandPageActions(),
    infoBarState: InfoBarState = InfoBarState(),
    infoBarActions: InfoBarActions = InfoBarActions(),
    rejectionState: RejectionPageState = RejectionPageState(),
    rejectionActions: RejectionPageActions = RejectionPageActions(),
    isHelmet: Boolean = false,
    onClickAppointed: () -> Unit = {},
) {
    // Box draws its children in order, so the Column comes first and anything added after it is
    // layered above.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // isHelmet picks the horizontal layout; both branches get the same state and handlers,
            // and neither receives the rejection state.
            if (isHelmet) {
                HorizontalCommand(
                    state = state,
                    actions = actions,
                    infoBarState = infoBarState,
                    infoBarActions = infoBarActions,
                    onClickAppointed = onClickAppointed
                )
            } else {
                VerticalCommand(
                    state = state,
                    actions = actions,
                    infoBarState = infoBarState,
                    infoBarActions = infoBarActions,
                    onClickAppointed = onClickAppointed
                )
            }
        }

        // Drawn over the command content while a rejection is in progress
        if (rejectionState.isInProgress) {
            RejectionPage(rejectionActions)
        }
    }
}
