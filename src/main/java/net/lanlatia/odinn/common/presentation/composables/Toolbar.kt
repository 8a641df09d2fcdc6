package net.lanlatia.odinn.common.presentation.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow

enum class NavigationIcon(val imageVector: ImageVector) {
    Back(Icons.AutoMirrored.Filled.ArrowBack),
}

/**
 * Page title bar. The navigation icon is shown only when one is given; [actionButton] is laid out
 * at the end of the bar. While [isEnabled] is false the navigation icon does not react.
 */
@Composable
fun Toolbar(
    navigationIcon: NavigationIcon? = null,
    onNavigationIconClick: () -> Unit = {},
    title: String,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    actionButton: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = { Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        modifier = modifier,
        navigationIcon = navigationIcon?.let { icon ->
            {
                IconButton(onClick = onNavigationIconClick, enabled = isEnabled) {
                    Icon(imageVector = icon.imageVector, contentDescription = null)
                }
            }
        },
        actions = actionButton,
        backgroundColor = MaterialTheme.colors.background,
    )
}
