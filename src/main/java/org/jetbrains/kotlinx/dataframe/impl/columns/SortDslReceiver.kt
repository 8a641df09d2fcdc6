package org.jetbrains.kotlinx.dataframe.impl.columns

import org.jetbrains.kotlinx.dataframe.DataFrame
import org.jetbrains.kotlinx.dataframe.api.SortDsl
import org.jetbrains.kotlinx.dataframe.columns.UnresolvedColumnsPolicy
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Receiver that binds a data frame and its unresolved-columns policy to the sort DSL;
// all selection helpers come from the SortDsl interface defaults.
internal class SortDslReceiver<T>(dataFrame: DataFrame<T>, unresolvedColumnsPolicy: UnresolvedColumnsPolicy) :
    DataFrameReceiver<T>(dataFrame, unresolvedColumnsPolicy),
    SortDsl<T> {

}
