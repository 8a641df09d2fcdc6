package org.jetbrains.kotlinx.dataframe.impl.aggregation

import org.jetbrains.kotlinx.dataframe.DataFrame
import org.jetbrains.kotlinx.dataframe.aggregation.ColumnsForAggregateSelectionDsl
import org.jetbrains.kotlinx.dataframe.columns.UnresolvedColumnsPolicy
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Receiver for the aggregation column selection DSL used by toColumns. The selection functions
// it needs come from the default implementations of ColumnsForAggregateSelectionDsl.
internal class ToColumnsAggregationReceiver<T>(
    source: DataFrame<T>,
    unresolvedColumnsPolicy: UnresolvedColumnsPolicy,
) : DataFrameReceiver<T>(source, unresolvedColumnsPolicy), ColumnsForAggregateSelectionDsl<T> {
}
