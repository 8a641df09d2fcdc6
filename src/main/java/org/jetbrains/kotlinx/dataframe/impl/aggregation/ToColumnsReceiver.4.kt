package org.jetbrains.kotlinx.dataframe.impl.aggregation

import org.jetbrains.kotlinx.dataframe.aggregation.ColumnsForAggregateSelectionDsl
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Receiver for column selection in aggregations; every DSL member uses the interface's default implementation.
internal class ToColumnsReceiver : DataFrameReceiver(), ColumnsForAggregateSelectionDsl
