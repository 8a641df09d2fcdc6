package org.jetbrains.kotlinx.dataframe.impl.aggregation

import org.jetbrains.kotlinx.dataframe.DataFrame
import org.jetbrains.kotlinx.dataframe.aggregation.ColumnsForAggregateSelectionDsl
import org.jetbrains.kotlinx.dataframe.columns.UnresolvedColumnsPolicy
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Column-selection receiver for aggregations. Its selection overloads (allColsBefore,
// allColsExcept, allColsFrom, allColsUpTo, ...) come from the interface's default
// implementations rather than being declared here.
internal class AggregationColumnsReceiver<T>(df: DataFrame<T>, unresolvedColumnsPolicy: UnresolvedColumnsPolicy) :
    DataFrameReceiver<T>(df, unresolvedColumnsPolicy), ColumnsForAggregateSelectionDsl<T>
