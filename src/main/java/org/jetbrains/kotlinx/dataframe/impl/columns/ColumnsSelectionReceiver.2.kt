package org.jetbrains.kotlinx.dataframe.impl.columns

import org.jetbrains.kotlinx.dataframe.api.ColumnsSelectionDsl
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// The select, single, startsWith, take, takeLast, takeWhile, top, valueCol,
// valueColUnTyped, valueCols and withoutNulls members come unchanged from the
// ColumnsSelectionDsl interface defaults.
internal class ColumnsSelectionReceiver :
    DataFrameReceiver(),
    ColumnsSelectionDsl
