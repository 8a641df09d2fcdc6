package org.jetbrains.kotlinx.dataframe.impl.columns

import org.jetbrains.kotlinx.dataframe.api.ColumnsSelectionDsl
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Data frame receiver that also acts as a column-selection DSL; every selection function
// is inherited from the interface's default implementations.
internal class ToColumnSetReceiver : DataFrameReceiver(), ColumnsSelectionDsl
