/*
 * Overrides a set of column-selection extension functions from ColumnsForAggregateSelectionDsl on
 * a DataFrameReceiver subclass, and answers each one by calling super with the same receiver and
 * arguments. No override adds logic, keeps state or changes an argument, so every result is
 * exactly what the inherited implementation returns for that call. The functions come in families
 * keyed by receiver type (String, KProperty, ColumnPath, ColumnsSelectionDsl, ColumnSet,
 * SingleColumn) and by argument shape (indices, names, a range, properties, paths, references or a
 * predicate). Since this class holds nothing between calls, they may be made in any order.
 */
package org.jetbrains.kotlinx.dataframe.impl.aggregation

import kotlin.ranges.IntRange
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.text.Regex
import org.jetbrains.kotlinx.dataframe.ColumnFilter
import org.jetbrains.kotlinx.dataframe.aggregation.ColumnsForAggregateSelectionDsl
import org.jetbrains.kotlinx.dataframe.api.ColumnsSelectionDsl
import org.jetbrains.kotlinx.dataframe.columns.ColumnKind
import org.jetbrains.kotlinx.dataframe.columns.ColumnPath
import org.jetbrains.kotlinx.dataframe.columns.ColumnReference
import org.jetbrains.kotlinx.dataframe.columns.ColumnSet
import org.jetbrains.kotlinx.dataframe.columns.SingleColumn
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver
import org.jetbrains.kotlinx.dataframe.impl.columns.TransformableColumnSet

// Forwards the column selection functions of ColumnsForAggregateSelectionDsl
// to the interface's default implementations.
class AggregationColumnsReceiver :
    DataFrameReceiver(),
    ColumnsForAggregateSelectionDsl {
    /**
     * The path is handed to super unchanged; this is the only colUnTyped override here, and it
     * exists only for a SingleColumn receiver.
     */
    override fun SingleColumn<*>.colUnTyped(
        path: ColumnPath
    ): SingleColumn<*> = super.colUnTyped(path)

    /**
     * The first-argument-plus-vararg shape forces at least one index: cols(0) arrives as
     * firstIndex 0 with an empty otherIndices, and cols(0, 2, 5) arrives as firstIndex 0 with
     * otherIndices [2, 5]. Inside the body the vararg is an IntArray, so the spread operator is
     * needed to pass its elements back as separate arguments; passing the array itself would not
     * type-check.
     */
    override fun String.cols(firstIndex: Int, vararg otherIndices: Int) = super.cols(firstIndex, *otherIndices)
    override fun String.cols(firstCol: String, vararg otherCols: String) = super.cols(firstCol, *otherCols)
    /**
     * The range is forwarded as one object, so 1..3 reaches super as the same IntRange and is not
     * expanded into single indices here.
     */
    override fun String.cols(range: IntRange) = super.cols(range)
    override fun String.cols(
        firstCol: KProperty<*>,
        vararg otherCols: KProperty<*>
    ) = super.cols(firstCol, *otherCols)

    /**
     * The ColumnPath and ColumnReference overloads follow the same forwarding pattern as the name
     * overloads; only the element type of the vararg array changes.
     */
    override fun String.cols(
        firstCol: ColumnPath,
        vararg otherCols: ColumnPath
    ) = super.cols(firstCol, *otherCols)

    override fun String.cols(
        firstCol: ColumnReference<*>,
        vararg otherCols: ColumnReference<*>
    ) = super.cols(firstCol, *otherCols)

    override fun KProperty<*>.cols(firstIndex: Int, vararg otherIndices: Int) = super.cols(firstIndex, *otherIndices)
    override fun KProperty<*>.cols(firstCol: String, vararg otherCols: String) = super.cols(firstCol, *otherCols)
    override fun KProperty<*>.cols(range: IntRange) = super.cols(range)
    override fun KProperty<*>.cols(
        firstCol: KProperty<*>,
        vararg otherCols: KProperty<*>
    ) = super.cols(firstCol, *otherCols)

    override fun KProperty<*>.cols(
        firstCol: ColumnPath,
        vararg otherCols: ColumnPath
    ) = super.cols(firstCol, *otherCols)

    override fun KProperty<*>.cols(
        firstCol: ColumnReference<*>,
        vararg otherCols: ColumnReference<*>
    ) = super.cols(firstCol, *otherCols)

    /**
     * With the DSL itself as receiver, all six argument shapes are offered, as they are for the
     * String, KProperty, ColumnPath and SingleColumn receivers.
     */
    override fun ColumnsSelectionDsl<*>.cols(
        firstIndex: Int,
        vararg otherIndices: Int
    ) = super.cols(firstIndex, *otherIndices)

    override fun ColumnsSelectionDsl<*>.cols(
        firstCol: String,
        vararg otherCols: String
    ) = super.cols(firstCol, *otherCols)

    override fun ColumnsSelectionDsl<*>.cols(range: IntRange) = super.cols(range)
    override fun ColumnsSelectionDsl<*>.cols(
        firstCol: KProperty<*>,
        vararg otherCols: KProperty<*>
    ) = super.cols(firstCol, *otherCols)

    override fun ColumnsSelectionDsl<*>.cols(
        firstCol: ColumnPath,
        vararg otherCols: ColumnPath
    ) = super.cols(firstCol, *otherCols)

    override fun ColumnsSelectionDsl<*>.cols(
        firstCol: ColumnReference<*>,
        vararg otherCols: ColumnReference<*>
    ) = super.cols(firstCol, *otherCols)

    override fun ColumnPath.cols(firstIndex: Int, vararg otherIndices: Int) = super.cols(firstIndex, *otherIndices)
    override fun ColumnPath.cols(firstCol: String, vararg otherCols: String) = super.cols(firstCol, *otherCols)
    override fun ColumnPath.cols(range: IntRange) = super.cols(range)
    override fun ColumnPath.cols(
        firstCol: KProperty<*>,
        vararg otherCols: KProperty<*>
    ) = super.cols(firstCol, *otherCols)

    override fun ColumnPath.cols(
        firstCol: ColumnPath,
        vararg otherCols: ColumnPath
    ) = super.cols(firstCol, *otherCols)

    override fun ColumnPath.cols(
        firstCol: ColumnReference<*>,
        vararg otherCols: ColumnReference<*>
    ) = super.cols(firstCol, *otherCols)

    /**
     * ColumnSet receivers get only the index and range shapes here, not the name, property, path
     * or reference ones.
     */
    override fun ColumnSet<*>.cols(firstIndex: Int, vararg otherIndices: Int) = super.cols(firstIndex, *otherIndices)
    override fun ColumnSet<*>.cols(range: IntRange) = super.cols(range)
    override fun SingleColumn<*>.cols(firstIndex: Int, vararg otherIndices: Int) =
        super.cols(firstIndex, *otherIndices)

    override fun SingleColumn<*>.cols(firstCol: String, vararg otherCols: String) =
        super.cols(firstCol, *otherCols)

    override fun SingleColumn<*>.cols(range: IntRange) = super.cols(range)
    override fun SingleColumn<*>.cols(
        firstCol: KProperty<*>,
        vararg otherCols: KProperty<*>
    ) = super.cols(firstCol, *otherCols)

    override fun SingleColumn<*>.cols(
        firstCol: ColumnPath,
        vararg otherCols: ColumnPath
    ) = super.cols(firstCol, *otherCols)

    override fun SingleColumn<*>.cols(
        firstCol: ColumnReference<*>,
        vararg otherCols: ColumnReference<*>
    ) = super.cols(firstCol, *otherCols)

    /**
     * These six predicate overloads state TransformableColumnSet<*> as their return type
     * explicitly, while the neighbouring overrides take their return type by inference from the
     * super call they wrap.
     */
    override fun String.cols(predicate: ColumnFilter<*>): TransformableColumnSet<*> = super.cols(predicate)
    override fun KProperty<*>.cols(predicate: ColumnFilter<*>): TransformableColumnSet<*> = super.cols(predicate)
    override fun ColumnsSelectionDsl<*>.cols(predicate: ColumnFilter<*>): TransformableColumnSet<*> = super.cols(predicate)
    override fun ColumnPath.cols(predicate: ColumnFilter<*>): TransformableColumnSet<*> = super.cols(predicate)
    override fun ColumnSet<*>.cols(predicate: ColumnFilter<*>): TransformableColumnSet<*> = super.cols(predicate)
    override fun SingleColumn<*>.cols(predicate: ColumnFilter<*>): TransformableColumnSet<*> = super.cols(predicate)

    /**
     * colsAtAnyDepth is overridden for all six receiver types and passes the predicate through
     * without calling it.
     */
    override fun String.colsAtAnyDepth(predicate: ColumnFilter<*>) = super.colsAtAnyDepth(predicate)
    override fun KProperty<*>.colsAtAnyDepth(predicate: ColumnFilter<*>) = super.colsAtAnyDepth(predicate)
    override fun ColumnsSelectionDsl<*>.colsAtAnyDepth(predicate: ColumnFilter<*>) =
        super.colsAtAnyDepth(predicate)

    override fun ColumnPath.colsAtAnyDepth(predicate: ColumnFilter<*>) = super.colsAtAnyDepth(predicate)
    override fun ColumnSet<*>.colsAtAnyDepth(predicate: ColumnFilter<*>) = super.colsAtAnyDepth(predicate)
    override fun SingleColumn<*>.colsAtAnyDepth(predicate: ColumnFilter<*>) =
        super.colsAtAnyDepth(predicate)

    /**
     * Follows the same six-receiver pattern as colsAtAnyDepth; the predicate is only forwarded,
     * never invoked here.
     */
    override fun String.colsInGroups(predicate: ColumnFilter<*>) = super.colsInGroups(predicate)
    override fun KProperty<*>.colsInGroups(predicate: ColumnFilter<*>) = super.colsInGroups(predicate)
    override fun ColumnsSelectionDsl<*>.colsInGroups(predicate: ColumnFilter<*>) =
        super.colsInGroups(predicate)

    override fun ColumnPath.colsInGroups(predicate: ColumnFilter<*>) = super.colsInGroups(predicate)
    override fun ColumnSet<*>.colsInGroups(predicate: ColumnFilter<*>) = super.colsInGroups(predicate)
    override fun SingleColumn<*>.colsInGroups(predicate: ColumnFilter<*>) = super.colsInGroups(predicate)

    /**
     * Both the text and the ignoreCase flag are forwarded as given, so any case handling happens
     * in super, and a Regex overload sits beside each text one. For this family and the two
     * name-matching families below, only String, KProperty, ColumnPath and SingleColumn receivers
     * are covered.
     */
    override fun String.colsNameContains(text: CharSequence, ignoreCase: Boolean) =
        super.colsNameContains(text, ignoreCase)

    override fun String.colsNameContains(regex: Regex) = super.colsNameContains(regex)
    override fun KProperty<*>.colsNameContains(text: CharSequence, ignoreCase: Boolean) =
        super.colsNameContains(text, ignoreCase)

    override fun KProperty<*>.colsNameContains(regex: Regex) = super.colsNameContains(regex)
    override fun ColumnPath.colsNameContains(text: CharSequence, ignoreCase: Boolean) =
        super.colsNameContains(text, ignoreCase)

    override fun ColumnPath.colsNameContains(regex: Regex) = super.colsNameContains(regex)
    override fun SingleColumn<*>.colsNameContains(text: CharSequence, ignoreCase: Boolean) =
        super.colsNameContains(text, ignoreCase)

    override fun SingleColumn<*>.colsNameContains(regex: Regex) = super.colsNameContains(regex)

    /**
     * An override may not redeclare default parameter values, so any default for ignoreCase comes
     * from the interface declaration, not from these signatures.
     */
    override fun String.colsNameEndsWith(suffix: CharSequence, ignoreCase: Boolean) =
        super.colsNameEndsWith(suffix, ignoreCase)

    override fun KProperty<*>.colsNameEndsWith(suffix: CharSequence, ignoreCase: Boolean) =
        super.colsNameEndsWith(suffix, ignoreCase)

    override fun ColumnPath.colsNameEndsWith(suffix: CharSequence, ignoreCase: Boolean) =
        super.colsNameEndsWith(suffix, ignoreCase)

    override fun SingleColumn<*>.colsNameEndsWith(suffix: CharSequence, ignoreCase: Boolean) =
        super.colsNameEndsWith(suffix, ignoreCase)

    /**
     * Mirrors the suffix family with a prefix; for example, prefix "a" with ignoreCase true
     * reaches super as exactly "a" and true.
     */
    override fun String.colsNameStartsWith(prefix: CharSequence, ignoreCase: Boolean) =
        super.colsNameStartsWith(prefix, ignoreCase)

    override fun KProperty<*>.colsNameStartsWith(prefix: CharSequence, ignoreCase: Boolean) =
        super.colsNameStartsWith(prefix, ignoreCase)

    override fun ColumnPath.colsNameStartsWith(prefix: CharSequence, ignoreCase: Boolean) =
        super.colsNameStartsWith(prefix, ignoreCase)

    override fun SingleColumn<*>.colsNameStartsWith(prefix: CharSequence, ignoreCase: Boolean) =
        super.colsNameStartsWith(prefix, ignoreCase)

    /**
     * colsOf takes a KType together with a filter and is overridden here only for the String,
     * KProperty and ColumnPath receivers.
     */
    override fun String.colsOf(type: KType, filter: ColumnFilter<*>) = super.colsOf(type, filter)
    override fun KProperty<*>.colsOf(type: KType, filter: ColumnFilter<*>) = super.colsOf(type, filter)
    override fun ColumnPath.colsOf(type: KType, filter: ColumnFilter<*>) = super.colsOf(type, filter)

    /**
     * Because filter follows the vararg kinds, it can only be passed by name. Spreading others
     * keeps the kinds as separate arguments, so a call with kinds A, B, C arrives as kind A with
     * others [B, C].
     */
    override fun String.colsOfKind(kind: ColumnKind, vararg others: ColumnKind, filter: ColumnFilter<*>) =
        super.colsOfKind(kind, *others, filter = filter)

    override fun KProperty<*>.colsOfKind(
        kind: ColumnKind,
        vararg others: ColumnKind,
        filter: ColumnFilter<*>
    ) = super.colsOfKind(kind, *others, filter = filter)

    override fun ColumnsSelectionDsl<*>.colsOfKind(
        kind: ColumnKind,
        vararg others: ColumnKind,
        filter: ColumnFilter<*>
    ) = super.colsOfKind(kind, *others, filter = filter)

    override fun ColumnPath.colsOfKind(
        kind: ColumnKind,
        vararg others: ColumnKind,
        filter: ColumnFilter<*>
    ) = super.colsOfKind(kind, *others, filter = filter)

    override fun ColumnSet<*>.colsOfKind(
        kind: ColumnKind,
        vararg others: ColumnKind,
        filter: ColumnFilter<*>
    ) = super.colsOfKind(kind, *others, filter = filter)

    override fun SingleColumn<*>.colsOfKind(
        kind: ColumnKind,
        vararg others: ColumnKind,
        filter: ColumnFilter<*>
    ) = super.colsOfKind(kind, *others, filter = filter)

    /**
     * colsUnTyped is overridden here only for the String receiver, with the same index, name and
     * range shapes as cols.
     */
    override fun String.colsUnTyped(firstIndex: Int, vararg otherIndices: Int) =
        super.colsUnTyped(firstIndex, *otherIndices)

    override fun String.colsUnTyped(firstCol: String, vararg otherCols: String) =
        super.colsUnTyped(firstCol, *otherCols)

    /**
     * As in the cols range overload, the range is neither checked nor expanded here; an empty
     * range such as 3..2 reaches super unchanged.
     */
    override fun String.colsUnTyped(range: IntRange) = super.colsUnTyped(range)
}
