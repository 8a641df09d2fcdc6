/*
 * Gives toColumnSet a receiver object that is both a DataFrameReceiver and a SortDsl, so selection
 * expressions can be evaluated against it. Each member re-declares an inherited DSL function and
 * passes its arguments unchanged to the inherited body through super, and the class declares no
 * state of its own. Inside a member extension, the unqualified super call keeps the current
 * extension receiver, so someColumnSet.take(2) reaches the inherited take with that same column
 * set and n = 2. Deprecation annotations are repeated on the overrides so that callers going
 * through this class still get the inherited warnings or errors.
 */
package org.jetbrains.kotlinx.dataframe.impl.columns

import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import org.jetbrains.kotlinx.dataframe.ColumnFilter
import org.jetbrains.kotlinx.dataframe.api.ColumnsSelectionDsl
import org.jetbrains.kotlinx.dataframe.api.SortDsl
import org.jetbrains.kotlinx.dataframe.columns.ColumnAccessor
import org.jetbrains.kotlinx.dataframe.columns.ColumnPath
import org.jetbrains.kotlinx.dataframe.columns.ColumnReference
import org.jetbrains.kotlinx.dataframe.columns.ColumnSet
import org.jetbrains.kotlinx.dataframe.columns.SingleColumn
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver
import kotlin.reflect.KProperty

// Receiver used by toColumnSet; its SortDsl members forward each selection, sorting and
// column-lookup call to the interface defaults.
class ToColumnSetReceiver : DataFrameReceiver(), SortDsl {
    /**
     * The three select overloads differ only in how columns are named: strings, properties or
     * references. Each one uses the spread operator, because a vararg arrives as an array and must
     * be spread again to be passed on as a vararg. At WARNING level, call sites still compile, and
     * the IDE offers cols(*columns) as the replacement.
     */
    @Deprecated(
        message =
        "Nested select is reserved for ColumnsSelector/ColumnsSelectionDsl behavior. " +
            "Use myGroup.cols() to select columns by name from a ColumnGroup. " +
            "Will be removed in 0.14.",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.cols(*columns)"),
    )
    override fun SingleColumn.select(vararg columns: String) = super.select(*columns)

    @Deprecated(
        message =
        "Nested select is reserved for ColumnsSelector/ColumnsSelectionDsl behavior. " +
            "Use myGroup.cols() to select columns by name from a ColumnGroup. " +
            "Will be removed in 0.14.",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.cols(*columns)"),
    )
    override fun SingleColumn.select(vararg columns: KProperty<*>) = super.select(*columns)

    @Deprecated(
        message =
        "Nested select is reserved for ColumnsSelector/ColumnsSelectionDsl behavior. " +
            "Use myGroup.cols() to select columns by name from a ColumnGroup. " +
            "Will be removed in 0.14.",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.cols(*columns)"),
    )
    override fun SingleColumn.select(vararg columns: ColumnReference<*>) = super.select(*columns)

    /**
     * Declares ColumnSet as its return type, so the result type stays fixed here even if the
     * inherited simplify changes.
     */
    override fun ColumnSet.simplify(): ColumnSet = super.simplify()

    /**
     * The ColumnsSelectionDsl and ColumnSet receivers use single, while the String, KProperty,
     * ColumnPath and SingleColumn receivers use singleCol. All of them pass the filter through
     * untouched and return TransformableSingleColumn. What happens when no column or several
     * columns match is decided by the inherited code.
     */
    override fun ColumnsSelectionDsl.single(condition: ColumnFilter): TransformableSingleColumn = super.single(condition)

    override fun ColumnSet.single(condition: ColumnFilter): TransformableSingleColumn = super.single(condition)

    override fun String.singleCol(condition: ColumnFilter): TransformableSingleColumn = super.singleCol(condition)

    override fun KProperty<*>.singleCol(condition: ColumnFilter): TransformableSingleColumn = super.singleCol(condition)

    override fun ColumnPath.singleCol(condition: ColumnFilter): TransformableSingleColumn = super.singleCol(condition)

    override fun SingleColumn.singleCol(condition: ColumnFilter): TransformableSingleColumn = super.singleCol(condition)

    @Suppress("DEPRECATION")
    @Deprecated(
        message = "Use nameStartsWith instead",
        replaceWith = ReplaceWith("this.nameStartsWith(prefix)"),
    )
    override fun ColumnsSelectionDsl.startsWith(prefix: CharSequence) = super.startsWith(prefix)

    @Suppress("DEPRECATION")
    @Deprecated(
        message = "Use nameStartsWith instead",
        replaceWith = ReplaceWith("this.nameStartsWith(prefix)"),
    )
    override fun ColumnSet.startsWith(prefix: CharSequence) = super.startsWith(prefix)

    @Suppress("DEPRECATION")
    @Deprecated(
        message = "Use colsNameStartsWith instead",
        replaceWith = ReplaceWith("this.colsNameStartsWith(prefix)"),
    )
    /**
     * The SingleColumn variant points to colsNameStartsWith rather than nameStartsWith, following
     * the same Cols naming used by the other SingleColumn members here.
     */
    override fun SingleColumn.startsWith(prefix: CharSequence) = super.startsWith(prefix)

    /**
     * Both stringInvoke members take no arguments and leave their return types to inference, so
     * they return whatever the inherited versions declare.
     */
    override fun String.stringInvokeTyped() = super.stringInvokeTyped()

    override fun String.stringInvokeUntyped() = super.stringInvokeUntyped()

    /**
     * In the take family, ColumnsSelectionDsl and ColumnSet receivers use take, while String,
     * KProperty, ColumnPath and SingleColumn receivers use takeCols. The count n is forwarded
     * unchanged, so zero, negative or oversized values are handled entirely by the inherited code.
     */
    override fun ColumnsSelectionDsl.take(n: Int): ColumnSet = super.take(n)

    override fun ColumnSet.take(n: Int): ColumnSet = super.take(n)

    override fun String.takeCols(n: Int): ColumnSet = super.takeCols(n)

    override fun KProperty<*>.takeCols(n: Int): ColumnSet = super.takeCols(n)

    override fun ColumnPath.takeCols(n: Int): ColumnSet = super.takeCols(n)

    /**
     * Unlike its siblings, which declare ColumnSet, the SingleColumn variants of takeCols,
     * takeColsWhile, takeLastCols and takeLastColsWhile infer their return types from super.
     */
    override fun SingleColumn.takeCols(n: Int) = super.takeCols(n)

    /**
     * Each predicate is forwarded as is. Where the run of columns stops is decided by the
     * inherited takeColsWhile.
     */
    override fun String.takeColsWhile(predicate: ColumnFilter): ColumnSet = super.takeColsWhile(predicate)

    override fun KProperty<*>.takeColsWhile(predicate: ColumnFilter): ColumnSet = super.takeColsWhile(predicate)

    override fun ColumnPath.takeColsWhile(predicate: ColumnFilter): ColumnSet = super.takeColsWhile(predicate)

    override fun SingleColumn.takeColsWhile(predicate: ColumnFilter) = super.takeColsWhile(predicate)

    /**
     * The takeLast group mirrors the take group with the same receiver split, and it also forwards
     * n unchanged.
     */
    override fun ColumnsSelectionDsl.takeLast(n: Int): ColumnSet = super.takeLast(n)

    override fun ColumnSet.takeLast(n: Int): ColumnSet = super.takeLast(n)

    override fun String.takeLastCols(n: Int): ColumnSet = super.takeLastCols(n)

    override fun KProperty<*>.takeLastCols(n: Int): ColumnSet = super.takeLastCols(n)

    override fun ColumnPath.takeLastCols(n: Int): ColumnSet = super.takeLastCols(n)

    override fun SingleColumn.takeLastCols(n: Int) = super.takeLastCols(n)

    override fun String.takeLastColsWhile(predicate: ColumnFilter): ColumnSet = super.takeLastColsWhile(predicate)

    override fun KProperty<*>.takeLastColsWhile(predicate: ColumnFilter): ColumnSet = super.takeLastColsWhile(
        predicate
    )

    override fun ColumnPath.takeLastColsWhile(predicate: ColumnFilter): ColumnSet = super.takeLastColsWhile(predicate)

    override fun SingleColumn.takeLastColsWhile(predicate: ColumnFilter) = super.takeLastColsWhile(predicate)

    /**
     * The takeLastWhile and takeWhile overrides have only ColumnsSelectionDsl and ColumnSet
     * receivers, and all four of them infer their return types.
     */
    override fun ColumnsSelectionDsl.takeLastWhile(predicate: ColumnFilter) = super.takeLastWhile(predicate)

    override fun ColumnSet.takeLastWhile(predicate: ColumnFilter) = super.takeLastWhile(predicate)

    override fun ColumnsSelectionDsl.takeWhile(predicate: ColumnFilter) = super.takeWhile(predicate)

    override fun ColumnSet.takeWhile(predicate: ColumnFilter) = super.takeWhile(predicate)

    /**
     * Calling an ERROR-level deprecated member is a compile error, so DEPRECATION_ERROR must be
     * suppressed for the super call to compile. The override keeps level ERROR, so any caller of
     * top on this class fails to compile and is pointed to simplify().
     */
    @Suppress("DEPRECATION_ERROR")
    @Deprecated(
        "top is deprecated, use simplify() instead. Will be removed in 0.14.",
        ReplaceWith("simplify()"),
        DeprecationLevel.ERROR,
    )
    override fun ColumnSet.top() = super.top()

    /**
     * The valueCol overloads form a grid of receivers (none, String, KProperty, ColumnAccessor,
     * ColumnPath) crossed with argument kinds (name, property, accessor, path). Most of them
     * declare ColumnAccessor<*> as their result.
     */
    override fun valueCol(name: String): ColumnAccessor<*> = super.valueCol(name)

    override fun String.valueCol(name: String): ColumnAccessor<*> = super.valueCol(name)

    override fun String.valueCol(property: KProperty<*>): ColumnAccessor<*> = super.valueCol(property)

    override fun String.valueCol(valueCol: ColumnAccessor<*>): ColumnAccessor<*> = super.valueCol(valueCol)

    override fun String.valueCol(path: ColumnPath): ColumnAccessor<*> = super.valueCol(path)

    /**
     * This overload declares SingleColumn<*> rather than the ColumnAccessor<*> of its siblings, so
     * callers of this receiver get the narrower interface.
     */
    override fun valueCol(property: KProperty<*>): SingleColumn<*> = super.valueCol(property)

    override fun KProperty<*>.valueCol(name: String): ColumnAccessor<*> = super.valueCol(name)

    override fun KProperty<*>.valueCol(property: KProperty<*>): ColumnAccessor<*> = super.valueCol(property)

    override fun KProperty<*>.valueCol(valueCol: ColumnAccessor<*>): ColumnAccessor<*> = super.valueCol(valueCol)

    override fun KProperty<*>.valueCol(path: ColumnPath): ColumnAccessor<*> = super.valueCol(path)

    override fun valueCol(valueCol: ColumnAccessor<*>): ColumnAccessor<*> = super.valueCol(valueCol)

    override fun ColumnAccessor<*>.valueCol(name: String): ColumnAccessor<*> = super.valueCol(name)

    override fun ColumnAccessor<*>.valueCol(property: KProperty<*>): ColumnAccessor<*> = super.valueCol(property)

    /**
     * The call is only wrapped across lines; it still forwards valueCol unchanged to the
     * ColumnAccessor-receiver version.
     */
    override fun ColumnAccessor<*>.valueCol(valueCol: ColumnAccessor<*>): ColumnAccessor<*> = super.valueCol(
        valueCol
    )

    override fun ColumnAccessor<*>.valueCol(path: ColumnPath): ColumnAccessor<*> = super.valueCol(path)

    override fun valueCol(path: ColumnPath): ColumnAccessor<*> = super.valueCol(path)

    override fun ColumnPath.valueCol(name: String): ColumnAccessor<*> = super.valueCol(name)

    override fun ColumnPath.valueCol(property: KProperty<*>): ColumnAccessor<*> = super.valueCol(property)

    override fun ColumnPath.valueCol(valueCol: ColumnAccessor<*>): ColumnAccessor<*> = super.valueCol(valueCol)

    override fun ColumnPath.valueCol(path: ColumnPath): ColumnAccessor<*> = super.valueCol(path)

    /**
     * The index-based overloads return SingleColumn<*> and pass the index through. Out-of-range
     * handling belongs to the inherited code.
     */
    override fun String.valueCol(index: Int): SingleColumn<*> = super.valueCol(index)

    override fun KProperty<*>.valueCol(index: Int): SingleColumn<*> = super.valueCol(index)

    override fun ColumnsSelectionDsl.valueCol(index: Int): SingleColumn<*> = super.valueCol(index)

    override fun ColumnPath.valueCol(index: Int): SingleColumn<*> = super.valueCol(index)

    override fun ColumnSet.valueCol(index: Int): SingleColumn<*> = super.valueCol(index)

    /**
     * Every SingleColumn-receiver valueCol here declares SingleColumn<*>, whether it looks the
     * column up by index, name, property, accessor or path.
     */
    override fun SingleColumn.valueCol(index: Int): SingleColumn<*> = super.valueCol(index)

    override fun SingleColumn.valueCol(name: String): SingleColumn<*> = super.valueCol(name)

    override fun SingleColumn.valueCol(property: KProperty<*>): SingleColumn<*> = super.valueCol(property)

    override fun SingleColumn.valueCol(valueCol: ColumnAccessor<*>): SingleColumn<*> = super.valueCol(valueCol)

    override fun SingleColumn.valueCol(path: ColumnPath): SingleColumn<*> = super.valueCol(path)

    /**
     * valueColUnTyped offers only name, path and index arguments, with no KProperty or
     * ColumnAccessor argument forms. It declares the same ColumnAccessor<*> and SingleColumn<*>
     * results as valueCol.
     */
    override fun valueColUnTyped(name: String): ColumnAccessor<*> = super.valueColUnTyped(name)

    override fun String.valueColUnTyped(name: String): ColumnAccessor<*> = super.valueColUnTyped(name)

    override fun String.valueColUnTyped(path: ColumnPath): ColumnAccessor<*> = super.valueColUnTyped(
        path
    )

    override fun KProperty<*>.valueColUnTyped(name: String): ColumnAccessor<*> = super.valueColUnTyped(
        name
    )

    override fun KProperty<*>.valueColUnTyped(path: ColumnPath): ColumnAccessor<*> = super.valueColUnTyped(
        path
    )

    override fun ColumnAccessor<*>.valueColUnTyped(name: String): ColumnAccessor<*> = super.valueColUnTyped(
        name
    )

    override fun ColumnAccessor<*>.valueColUnTyped(path: ColumnPath): ColumnAccessor<*> = super.valueColUnTyped(
        path
    )

    override fun valueColUnTyped(path: ColumnPath): ColumnAccessor<*> = super.valueColUnTyped(path)

    override fun ColumnPath.valueColUnTyped(name: String): ColumnAccessor<*> = super.valueColUnTyped(
        name
    )

    override fun ColumnPath.valueColUnTyped(path: ColumnPath): ColumnAccessor<*> = super.valueColUnTyped(
        path
    )

    /**
     * The index forms of valueColUnTyped mirror those of valueCol but have no ColumnSet receiver.
     */
    override fun String.valueColUnTyped(index: Int): SingleColumn<*> = super.valueColUnTyped(index)

    override fun KProperty<*>.valueColUnTyped(index: Int): SingleColumn<*> = super.valueColUnTyped(index)

    override fun ColumnsSelectionDsl.valueColUnTyped(index: Int): SingleColumn<*> = super.valueColUnTyped(index)

    override fun ColumnPath.valueColUnTyped(index: Int): SingleColumn<*> = super.valueColUnTyped(index)

    override fun SingleColumn.valueColUnTyped(index: Int): SingleColumn<*> = super.valueColUnTyped(index)

    /**
     * The SingleColumn name and path variants declare SingleColumn<*>, matching the SingleColumn
     * variants of valueCol.
     */
    override fun SingleColumn.valueColUnTyped(name: String): SingleColumn<*> = super.valueColUnTyped(
        name
    )

    override fun SingleColumn.valueColUnTyped(path: ColumnPath): SingleColumn<*> = super.valueColUnTyped(
        path
    )

    /**
     * Each valueCols overload forwards the filter unchanged and returns a TransformableColumnSet,
     * with one overload for each of the six receiver kinds.
     */
    override fun String.valueCols(filter: ColumnFilter): TransformableColumnSet = super.valueCols(filter)

    override fun KProperty<*>.valueCols(filter: ColumnFilter): TransformableColumnSet = super.valueCols(filter)

    override fun ColumnsSelectionDsl.valueCols(filter: ColumnFilter): TransformableColumnSet = super.valueCols(filter)

    override fun ColumnPath.valueCols(filter: ColumnFilter): TransformableColumnSet = super.valueCols(filter)

    override fun ColumnSet.valueCols(filter: ColumnFilter): TransformableColumnSet = super.valueCols(filter)

    override fun SingleColumn.valueCols(filter: ColumnFilter): TransformableColumnSet = super.valueCols(filter)

    /**
     * withoutNulls takes no arguments and exists only for the ColumnsSelectionDsl and ColumnSet
     * receivers. Both variants return ColumnSet.
     */
    override fun ColumnsSelectionDsl.withoutNulls(): ColumnSet = super.withoutNulls()

    override fun ColumnSet.withoutNulls(): ColumnSet = super.withoutNulls()
}
