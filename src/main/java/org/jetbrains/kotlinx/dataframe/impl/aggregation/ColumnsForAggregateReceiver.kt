package org.jetbrains.kotlinx.dataframe.impl.aggregation

import org.jetbrains.kotlinx.dataframe.DataFrame
import org.jetbrains.kotlinx.dataframe.aggregation.ColumnsForAggregateSelectionDsl
import org.jetbrains.kotlinx.dataframe.columns.UnresolvedColumnsPolicy
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Receiver for column selection in aggregations. All col, colGroup, colGroups and colUnTyped
// overloads come from the default implementations of ColumnsForAggregateSelectionDsl.
internal class ColumnsForAggregateReceiver<T>(
    source: DataFrame<T>,
    unresolvedColumnsPolicy: UnresolvedColumnsPolicy,
) : DataFrameReceiver<T>(source, unresolvedColumnsPolicy),
    ColumnsForAggregateSelectionDsl<T>
