/*
 * Filter predicates for command list items, each carrying a string resource for its title. Each
 * variant recognises items by runtime type checks rather than by T, so an item of an unrecognised
 * type never matches.
 */
package net.lanlatia.odinn.common_commands.presentation.filter

import androidx.annotation.StringRes
import java.util.UUID
import net.lanlatia.odinn.R
import net.lanlatia.odinn.new_commands.domain.NewCommandItem
import net.lanlatia.odinn.process.common.domain.model.ProcessStatus
import net.lanlatia.odinn.process.list.presentation.model.ProcessListItemUiModel

sealed class ListCommandItemFilter<T> {

    abstract fun filter(item: T): Boolean

    abstract val titleResId: Int

    data class Status<T>(
        @StringRes override val titleResId: Int = R.string.label_process_item_filter_status,
        val selectedStatus: ProcessStatus,
    ) : ListCommandItemFilter<T>() {

        /**
         * Matches process and new-command items whose status equals the selected one; any other
         * type yields false.
         */
        override fun filter(item: T) = when (item) {
            is ProcessListItemUiModel -> selectedStatus == item.status
            is NewCommandItem -> selectedStatus == item.status
            else -> false
        }
    }

    data class Warning<T>(
        @StringRes override val titleResId: Int = R.string.label_process_item_filter_warning,
    ) : ListCommandItemFilter<T>() {

        /**
         * Only process list items can pass, so a NewCommandItem is always rejected by this filter.
         */
        override fun filter(item: T): Boolean = when (item) {
            is ProcessListItemUiModel -> item.isWarningVisible
            else -> false
        }
    }

    data class Object<T>(
        @StringRes override val titleResId: Int = R.string.label_process_item_filter_object,
        val selectedObjectId: UUID,
    ) : ListCommandItemFilter<T>() {

        /**
         * Keeps process and new-command items with an equal object id; items from any other
         * object, or of other types, are rejected.
         */
        override fun filter(item: T) = when (item) {
            is ProcessListItemUiModel -> item.objectId == selectedObjectId
            is NewCommandItem -> item.objectId == selectedObjectId
            else -> false
        }
    }
}
