package org.jetbrains.kotlinx.dataframe.impl.columns

import org.jetbrains.kotlinx.dataframe.api.SortDsl
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// The column-selection overloads such as allColsBefore, allColsExcept, allColsFrom,
// allColsUpTo, allDfs and allExcept come from the SortDsl interface and delegate
// to its default implementations.
internal class ToColumnSetReceiver<T> : DataFrameReceiver<T>(), SortDsl<T>
