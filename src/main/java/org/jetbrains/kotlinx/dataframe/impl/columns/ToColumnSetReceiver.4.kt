package org.jetbrains.kotlinx.dataframe.impl.columns

import org.jetbrains.kotlinx.dataframe.api.SortDsl
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// A receiver that adds the SortDsl column-selection helpers by relying on the
// interface's default implementations.
internal class ToColumnSetReceiver : DataFrameReceiver(), SortDsl {

}
