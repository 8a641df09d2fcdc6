/*
 * Holds a composable lambda that draws a 16 dp filled close icon, described as "Remove" for
 * accessibility services.
 */
package net.lanlatia.odinn.users.presentation.edit

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * As a value of composable lambda type, it can be passed wherever a composable slot parameter is
 * expected.
 */
val userEditPageRemoveIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = "Remove",
        modifier = Modifier.size(16.dp)
    )
}
