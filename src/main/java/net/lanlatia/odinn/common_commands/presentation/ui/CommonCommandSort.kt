/*
 * Shows a sort settings panel that edits a local draft of a ListItemSort and reports it to the
 * caller only when the apply button is pressed. The dropdown replaces the sort type and the
 * checkbox sets the descending flag, each by copying the draft. Until apply is pressed, the
 * caller's sort stays unchanged.
 */
package net.lanlatia.odinn.common_commands.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common_commands.presentation.filter.ListItemSort
import net.lanlatia.odinn.common_commands.presentation.filter.ListItemSortType

@Composable
fun CommonCommandListSortPage(
    sort: ListItemSort,
    onSortApply: (ListItemSort) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The draft is remembered with sort as the key, so it survives recomposition, but a different
    // sort from the caller resets it and discards unapplied edits.
    var sortState by remember(sort) {
        mutableStateOf(sort)
    }
    // Builds one menu item per enum entry, in declaration order, labelled from that entry's string
    // resource.
    val sortMenu = ListItemSortType.entries.map {
        MenuItem(
            title = stringResource(it.labelResId),
            value = it,
        )
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.title_sort),
            fontSize = 26.sp,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // selectedItem is rebuilt from the draft on each recomposition, so the field always shows
        // the type currently chosen.
        ExposedDropdownField(
            modifier = Modifier.fillMaxWidth(),
            selectedItem = MenuItem(
                title = stringResource(sortState.type.labelResId),
                value = sortState.type,
            ),
            label = stringResource(R.string.label_sort_by),
            items = sortMenu,
            onItemSelected = { it: ListItemSortType ->
                sortState = sortState.copy(
                    type = it,
                )
            },
        )

        Spacer(modifier = Modifier.height(12.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            Checkbox(
                checked = sortState.descending,
                onCheckedChange = { it ->
                    sortState = sortState.copy(
                        descending = it,
                    )
                },
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = stringResource(R.string.text_sort_by_descending),
                modifier = Modifier.weight(1f),
            )

        }
        Spacer(modifier = Modifier.height(16.dp))

        ActionButton(
            modifier = Modifier
                .fillMaxWidth(),
            caption = stringResource(R.string.apply),
            onClick = {
                onSortApply(sortState)
            },
        )
    }
}
