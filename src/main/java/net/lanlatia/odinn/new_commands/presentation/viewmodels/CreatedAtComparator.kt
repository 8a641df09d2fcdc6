/*
 * Orders command items by ascending createdAt, using compareValues, which accepts nullable values
 * and puts null first.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import net.lanlatia.odinn.new_commands.domain.NewCommandItem

class CreatedAtComparator() : Comparator<NewCommandItem> {
    override fun compare(a: NewCommandItem, b: NewCommandItem): Int =
        compareValues(a.createdAt, b.createdAt)
}
