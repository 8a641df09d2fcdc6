package net.lanlatia.odinn.users.presentation.create

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import androidx.compose.foundation.layout.Spacer

// Screen layout: toolbar, then either the loader or the form content inside a scrollable column.
@Composable
private fun UserCreateLayout(
    state: UserCreateState,
    actions: UserCreatePageActions,
) {
    // The scroll modifier applies to the whole column, so the toolbar scrolls off along with the
    // form instead of staying pinned.
    Column(
        modifier = Modifier.background(color = MaterialTheme.colors.background).fillMaxSize().verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Toolbar(
            icon = NavigationIcon.Back,
            backAction = actions.onBackClicked,
            title = "Создание пользователя"
        )
        Spacer(modifier = Modifier.height(height = 16.dp))
        // While loading, the form is not composed at all, so its fields cannot be edited; the
        // toolbar stays outside this branch so back navigation keeps working.
        if (state.isLoading) {
            LoaderPage()
        } else {
            UserCreateContent(state = state, actions = actions)
        }
    }
}
