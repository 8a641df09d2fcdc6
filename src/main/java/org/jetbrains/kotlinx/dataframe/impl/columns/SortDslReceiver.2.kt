package org.jetbrains.kotlinx.dataframe.impl.columns

import org.jetbrains.kotlinx.dataframe.DataFrame
import org.jetbrains.kotlinx.dataframe.api.SortDsl
import org.jetbrains.kotlinx.dataframe.columns.UnresolvedColumnsPolicy
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Receiver for sort column selectors over a data frame. Its column-group, untyped
// column, column-set and column-selection helpers all come from the SortDsl defaults.
internal class SortDslReceiver<T>(
    source: DataFrame<T>,
    unresolvedColumnsPolicy: UnresolvedColumnsPolicy,
) : DataFrameReceiver<T>(source, unresolvedColumnsPolicy), SortDsl<T> {
}
