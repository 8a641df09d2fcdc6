package org.jetbrains.kotlinx.dataframe.impl.aggregation

import org.jetbrains.kotlinx.dataframe.aggregation.ColumnsForAggregateSelectionDsl
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Receiver for the toColumns aggregation builder. Its column selection functions
// (except, exceptNew, filter, first, firstCol, frameCol, ...) all come from the
// default implementations of ColumnsForAggregateSelectionDsl.
internal class ToColumnsReceiver : DataFrameReceiver(), ColumnsForAggregateSelectionDsl
