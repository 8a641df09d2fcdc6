/*
 * Applies filters to items. Status filters are alternatives, so one match is enough, while every
 * other filter must hold. With no Status filters the status test passes, so an empty filter list
 * keeps all items.
 */
@file:JvmName("ListCommandItemFilterKt")

package net.lanlatia.odinn.common_commands.presentation.filter

fun <T> filterItems(items: List<out T>, filters: List<ListCommandItemFilter<out T>>): List<T> {
    @Suppress("UNCHECKED_CAST")
    return items.filter { item ->
        val statusFilter = filters
            .filterIsInstance<ListCommandItemFilter.Status<*>>()
            .map { (it as ListCommandItemFilter.Status<T>).filter(item) }
            .let { if (it.isNotEmpty()) it.contains(true) else true }

        // For example, with Status(A), Status(B) and Warning, a status-B item showing a warning is
        // kept, and a status-C item is dropped.
        filters.filterNot { it is ListCommandItemFilter.Status<*> }
            .map { (it as ListCommandItemFilter<T>).filter(item) }
            .let { !it.contains(false) && statusFilter }
    }
}
