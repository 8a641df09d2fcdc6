package net.lanlatia.odinn.common.presentation.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Applies [modifier] only when [condition] holds. */
inline fun Modifier.optional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) this.modifier() else this

/** The label with a trailing asterisk when [withAsterisk] is set (a required field). */
fun String.withAsterisk(withAsterisk: Boolean): String = if (withAsterisk) "$this *" else this

/** A checkbox with its label; the whole row toggles. */
@Composable
fun CheckboxRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.toggleable(value = checked, role = Role.Checkbox, onValueChange = onCheckedChange),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = checked, onCheckedChange = null)
        Spacer(Modifier.width(8.dp))
        Text(label)
    }
}

/** Shows or hides an icon (or any small content) with a fade and scale. */
@Composable
fun IconAnimatedVisibility(visible: Boolean, content: @Composable () -> Unit) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + scaleIn(),
        exit = fadeOut() + scaleOut(),
    ) {
        content()
    }
}

/**
 * A list that grows with its items up to [pickItemMinHeight], then scrolls inside that height, so
 * it can sit in a scrolling page. Each item is at least [pickItemStyle] high; [content] gets each
 * item with its index.
 */
@Composable
fun <T> AdjustableLazyColumn(
    items: List<T>,
    pickItemMinHeight: Dp,
    pickItemStyle: Dp,
    modifier: Modifier = Modifier,
    content: @Composable (item: T, index: Int) -> Unit,
) {
    LazyColumn(modifier = modifier.heightIn(max = pickItemMinHeight)) {
        itemsIndexed(items) { index, item ->
            Box(modifier = Modifier.heightIn(min = pickItemStyle), contentAlignment = Alignment.CenterStart) {
                content(item, index)
            }
        }
    }
}
