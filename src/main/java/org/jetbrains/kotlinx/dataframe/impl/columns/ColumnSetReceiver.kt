package org.jetbrains.kotlinx.dataframe.impl.columns

import org.jetbrains.kotlinx.dataframe.DataFrame
import org.jetbrains.kotlinx.dataframe.api.ColumnsSelectionDsl
import org.jetbrains.kotlinx.dataframe.columns.UnresolvedColumnsPolicy
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Column-selection receiver; every ColumnsSelectionDsl member uses the interface's default implementation.
class ColumnSetReceiver<T>(
    source: DataFrame<T>,
    unresolvedColumnsPolicy: UnresolvedColumnsPolicy,
) : DataFrameReceiver<T>(source, unresolvedColumnsPolicy), ColumnsSelectionDsl<T> {
}
