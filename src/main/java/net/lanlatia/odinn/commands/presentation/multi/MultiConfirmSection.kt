/*
 * Compose rows show the steps of a multi-stage confirmation, each with an icon and a title colored
 * by the step's status: green with a Done check when done, black when it can be done, gray
 * otherwise. ConfirmStage passes taps to its callback only for an available step that is not done.
 * AutoConfirmStage has no tap handler and can attach a FocusRequester instead.
 * ConfirmationContainerStage shows the check only when done. The callers own all status flags, and
 * each recomposition reads them again.
 */
package net.lanlatia.odinn.commands.presentation.multi

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddAPhoto
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material.icons.outlined.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun ConfirmationContainerStage(
    modifier: Modifier = Modifier,
    isDone: Boolean,
    title: String
) {
    // When the step is not done, no icon is drawn, so the row shows only the title in black.
    val icon = if (isDone) Icons.Outlined.Done else null
    val finalColor = if (isDone) {
        Color.Green
    } else {
        Color.Black
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .zIndex(2f)
            .padding(4.dp)
            .wrapContentSize(Alignment.TopEnd)
    ) {
        if (icon != null) {
            Icon(
                icon,
                contentDescription = "",
                modifier.padding(end = 14.dp),
                tint = finalColor,
            )
        }
        Text(
            title, modifier,
            color = finalColor,
        )
    }
}

@Composable
fun ConfirmStage(
    modifier: Modifier = Modifier,
    title: String,
    icon: ImageVector = Icons.Outlined.Block,
    isDone: Boolean,
    isAvailableToDone: Boolean = false,
    onTapAction: () -> Unit
) {
    // Only an available, not yet done stage reacts to taps
    val needAction: Boolean
    // This remember has no key, so it keeps the icon passed in the first composition and ignores
    // later icon arguments. When isDone is true, the local var is set to Done on that
    // recomposition.
    var finalIcon = remember {
        icon
    }
    val finalColor: Color
    // isDone takes precedence over isAvailableToDone, so a done step is green and inert even if it
    // is still marked available. For example, isDone=false with isAvailableToDone=false gives gray
    // and no action.
    if (isDone) {
        finalColor = Color.Green
        finalIcon = Icons.Outlined.Done
        needAction = false
    } else if (isAvailableToDone) {
        finalColor = Color.Black
        needAction = true
    } else {
        finalColor = Color.Gray
        needAction = false
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .padding(10.dp)
            .clickable {
                when {
                    needAction -> onTapAction()
                }
            }
    ) {
        Icon(
            finalIcon,
            contentDescription = "",
            modifier.padding(end = 15.dp),
            tint = finalColor,
        )
        Text(
            title, modifier,
            color = finalColor,
        )
    }
}


@Composable
fun AutoConfirmStage(
    modifier: Modifier = Modifier,
    title: String,
    icon: ImageVector = Icons.Outlined.Block,
    isDone: Boolean,
    isAvailableToDone: Boolean = false,
    focusRequester: FocusRequester? = null
) {
    // The icon is remembered the same way as in ConfirmStage.
    var finalIcon = remember {
        icon
    }
    val finalColor: Color
    // The status precedence matches ConfirmStage, but there is no tap path. The step shows as done
    // only when the caller sets isDone.
    if (isDone) {
        finalColor = Color.Green
        finalIcon = Icons.Outlined.Done
    } else if (isAvailableToDone) {
        finalColor = Color.Black
    } else {
        finalColor = Color.Gray
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .padding(10.dp)
            .let { base ->
                focusRequester?.let {
                    // The requester is added only when one is supplied, so a caller can move focus
                    // to this row. Without one, the modifier chain is unchanged.
                    base.focusRequester(it)
                } ?: base
            }
    ) {
        Icon(
            finalIcon,
            contentDescription = "",
            modifier.padding(end = 15.dp),
            tint = finalColor,
        )
        Text(
            title, modifier,
            color = finalColor,
        )
    }
}

@Preview
@Composable
fun MultiPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first row is done, with a green check. The other two leave isAvailableToDone at
        // false, so they are gray and ignore taps. The third shows the AddAPhoto icon.
        ConfirmStage(
            title = "Зайти в зону 'Склад 1'",
            isDone = true,
            onTapAction = {

            }
        )
        ConfirmStage(
            title = "Зайти в зону 'Склад 2'",
            isDone = false,
            onTapAction = {

            }
        )
        ConfirmStage(
            title = "Сделать фото",
            icon = Icons.Outlined.AddAPhoto,
            isDone = false,
            onTapAction = {

            }
        )
    }
}
