/*
 * Fields a command list can be sorted by, each paired with the string resource for its label.
 */
package net.lanlatia.odinn.common_commands.presentation.filter

import androidx.annotation.StringRes
import net.lanlatia.odinn.R

enum class ListItemSortType(@StringRes val labelResId: Int) {
    DATE_CREATED(R.string.label_process_item_sort_date_created),
    DATE_UPDATED(R.string.label_process_item_sort_date_updated),
}
