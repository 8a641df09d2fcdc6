package org.jetbrains.kotlinx.dataframe.impl.columns

import org.jetbrains.kotlinx.dataframe.DataFrame
import org.jetbrains.kotlinx.dataframe.api.ColumnsSelectionDsl
import org.jetbrains.kotlinx.dataframe.columns.UnresolvedColumnsPolicy
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Receiver that wraps a data frame and an unresolved-columns policy, and supplies
// the column-selection DSL through the interface's default implementations.
internal class ToColumnSetReceiver(
    df: DataFrame<*>,
    unresolvedColumnsPolicy: UnresolvedColumnsPolicy
) : DataFrameReceiver<Any?>(df, unresolvedColumnsPolicy), ColumnsSelectionDsl<Any?>
