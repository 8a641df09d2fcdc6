package org.jetbrains.kotlinx.dataframe.impl.columns

import org.jetbrains.kotlinx.dataframe.api.SortDsl
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Receiver that implements SortDsl; every column-selection member keeps the interface's default behaviour.
internal class ToColumnSetReceiver<T> : DataFrameReceiver<T>(), SortDsl<T>
