package org.jetbrains.kotlinx.dataframe.impl.columns

import org.jetbrains.kotlinx.dataframe.DataFrame
import org.jetbrains.kotlinx.dataframe.api.SortDsl
import org.jetbrains.kotlinx.dataframe.columns.UnresolvedColumnsPolicy
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Receives the column-selection helpers of SortDsl for a column set.
// It adds no members of its own; the helpers are inherited from SortDsl.
internal class ColumnSetSortReceiver<T>(
    source: DataFrame<T>,
    unresolvedColumnsPolicy: UnresolvedColumnsPolicy,
) : DataFrameReceiver<T>(source, unresolvedColumnsPolicy),
    SortDsl<T>
