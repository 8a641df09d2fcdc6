package net.lanlatia.odinn.process.create.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar

/**
 * Stateless layout: it only renders the given state and forwards events through actions.
 */
@Composable
private fun ProcessCreateLayout(
    state: ProcessCreateState,
    actions: ProcessCreatePageActions
) {
    // The toolbar sits inside the scrolling column, so it scrolls away with the content instead of
    // staying pinned.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Toolbar
        Toolbar(
            iconType = NavigationIcon.Back,
            onBackClick = actions.onBackClicked,
            title = stringResource(id = R.string.title_new_process_page),
        )

        // While loading, only the loader replaces the content; the toolbar stays, so back
        // navigation remains available.
        if (state.isLoading) {
            LoaderPage()
        } else {
            ProcessCreateContent(
                state = state,
                actions = actions,
                modifier = Modifier.weight(1f)
            )
        }
    }
}
