package org.jetbrains.kotlinx.dataframe.impl.columns

import org.jetbrains.kotlinx.dataframe.api.ColumnsSelectionDsl
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Receiver for column selection. The selection members (get, group, into, invoke, last,
// name matching, named, rangeTo, rec, select and related helpers) are the default
// implementations inherited from ColumnsSelectionDsl.
internal class ToColumnSetReceiver : DataFrameReceiver(), ColumnsSelectionDsl {
}
