/*
 * Gives the column-selection DSL a concrete object by joining DataFrameReceiver with
 * ColumnsSelectionDsl and overriding its extension members. Each override keeps its receiver and
 * parameters and hands them to the super call, spreading vararg arrays with *, so the result is
 * whatever that call builds; the class adds no logic and holds no fields. Because these are member
 * extensions, an instance must be in scope as dispatch receiver, for example as a lambda receiver,
 * before forms like "a".frameCol(0) or path["b"] resolve here. No call order is required, since
 * nothing is stored between calls.
 */
package org.jetbrains.kotlinx.dataframe.impl.columns

import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlin.ranges.IntRange
import kotlin.reflect.KProperty
import org.jetbrains.kotlinx.dataframe.ColumnFilter
import org.jetbrains.kotlinx.dataframe.ColumnsSelector
import org.jetbrains.kotlinx.dataframe.DataColumn
import org.jetbrains.kotlinx.dataframe.api.ColumnsSelectionDsl
import org.jetbrains.kotlinx.dataframe.api.ExperimentalExceptCsDsl
import org.jetbrains.kotlinx.dataframe.columns.ColumnAccessor
import org.jetbrains.kotlinx.dataframe.columns.ColumnGroup
import org.jetbrains.kotlinx.dataframe.columns.ColumnPath
import org.jetbrains.kotlinx.dataframe.columns.ColumnReference
import org.jetbrains.kotlinx.dataframe.columns.ColumnSet
import org.jetbrains.kotlinx.dataframe.columns.ColumnsResolver
import org.jetbrains.kotlinx.dataframe.columns.SingleColumn
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Receiver that implements ColumnsSelectionDsl. The selection DSL functions below
// (exceptNew, filter, first, firstCol, frameCol, frameColDataFrameKProperty, frameColUnTyped,
// frameCols and get) each forward to the interface's default implementation.

internal class ColumnsSelectionDslReceiver() : DataFrameReceiver(), ColumnsSelectionDsl {
    /**
     * A single-String overload sits beside the vararg String one, and Kotlin prefers the
     * non-vararg version for one argument, so exceptNew("a") lands here while exceptNew("a", "b")
     * goes to the vararg overload.
     */
    @ExperimentalExceptCsDsl
    override fun SingleColumn<*>.exceptNew(other: String): SingleColumn<*> = super.exceptNew(other)

    /**
     * The spread operator forwards the caller's String array unchanged as the vararg arguments of
     * the super call.
     */
    @ExperimentalExceptCsDsl
    override fun SingleColumn<*>.exceptNew(vararg others: String): SingleColumn<*> = super.exceptNew(*others)

    @ExperimentalExceptCsDsl
    override fun SingleColumn<*>.exceptNew(vararg others: KProperty<*>): SingleColumn<*> = super.exceptNew(*others)

    @ExperimentalExceptCsDsl
    override fun SingleColumn<*>.exceptNew(vararg others: ColumnPath): SingleColumn<*> = super.exceptNew(*others)

    /**
     * DeprecationLevel.ERROR makes any call that resolves to this overload a compile error while
     * it still exists as an override; the ReplaceWith offers the lambda form exceptNew { other },
     * which binds to the ColumnsSelector overload further down.
     */
    @Deprecated(
        message = "This overload is blocked to prevent issues with column accessors. Use the `{}` overload instead.",
        replaceWith = ReplaceWith("exceptNew { other }"),
        level = DeprecationLevel.ERROR,
    )
    @ExperimentalExceptCsDsl
    override fun SingleColumn<*>.exceptNew(other: ColumnsResolver<*>): SingleColumn<*> = super.exceptNew(other)

    /**
     * Same blocking as the single-resolver overload, for the vararg form; the suggested
     * replacement merges the resolvers with toColumnSet() inside the lambda, so they still reach
     * the selector overload.
     */
    @Deprecated(
        message = "This overload is blocked to prevent issues with column accessors. Use the `{}` overload instead.",
        replaceWith = ReplaceWith("exceptNew { others.toColumnSet() }"),
        level = DeprecationLevel.ERROR,
    )
    @ExperimentalExceptCsDsl
    override fun SingleColumn<*>.exceptNew(vararg others: ColumnsResolver<*>): SingleColumn<*> = super.exceptNew(*others)

    /**
     * As with the String pair, a one-argument call with a KProperty or ColumnPath binds to these
     * single-value overloads rather than to their vararg forms.
     */
    @ExperimentalExceptCsDsl
    override fun SingleColumn<*>.exceptNew(other: KProperty<*>): SingleColumn<*> = super.exceptNew(other)

    @ExperimentalExceptCsDsl
    override fun SingleColumn<*>.exceptNew(other: ColumnPath): SingleColumn<*> = super.exceptNew(other)

    /**
     * Takes a ColumnsSelector lambda instead of a ready value; both deprecated resolver overloads
     * point callers here.
     */
    @ExperimentalExceptCsDsl
    override fun SingleColumn<*>.exceptNew(selector: ColumnsSelector<*, *>): SingleColumn<*> = super.exceptNew(selector)

    /**
     * The result is typed TransformableColumnSet<Any?> rather than a plain ColumnSet, exactly as
     * the super call returns it.
     */
    override fun ColumnSet<*>.filter(predicate: ColumnFilter<*>): TransformableColumnSet<Any?> =
        super.filter(predicate)

    /**
     * The extension receiver is ColumnsSelectionDsl, which this class itself implements, so inside
     * its scope one instance can serve as both dispatch and extension receiver.
     */
    override fun ColumnsSelectionDsl.first(condition: ColumnFilter<*>): TransformableSingleColumn<Any?> =
        super.first(condition)

    override fun ColumnSet<*>.first(condition: ColumnFilter<*>): TransformableSingleColumn<Any?> = super.first(
        condition
    )

    /**
     * The firstCol overloads differ only in how the starting column is given, as KProperty,
     * String, ColumnPath or SingleColumn; all take the same ColumnFilter and return
     * TransformableSingleColumn<Any?>.
     */
    override fun KProperty<*>.firstCol(condition: ColumnFilter<*>): TransformableSingleColumn<Any?> =
        super.firstCol(condition)

    override fun String.firstCol(condition: ColumnFilter<*>): TransformableSingleColumn<Any?> =
        super.firstCol(condition)

    override fun ColumnPath.firstCol(condition: ColumnFilter<*>): TransformableSingleColumn<Any?> =
        super.firstCol(condition)

    override fun SingleColumn<*>.firstCol(condition: ColumnFilter<*>): TransformableSingleColumn<Any?> =
        super.firstCol(condition)

    /**
     * The frameCol overloads pair many receivers (KProperty, ColumnAccessor, String, ColumnPath,
     * SingleColumn, ColumnSet, DSL or none) with name, KProperty, ColumnAccessor, ColumnPath or
     * index arguments; their return types are not uniform, so check siblings when changing one.
     */
    override fun KProperty<*>.frameCol(property: KProperty<*>): ColumnAccessor<*> =
        super.frameCol(property)

    override fun KProperty<*>.frameCol(frameCol: ColumnAccessor<*>): ColumnAccessor<*> =
        super.frameCol(frameCol)

    override fun KProperty<*>.frameCol(path: ColumnPath): ColumnAccessor<*> = super.frameCol(path)

    override fun ColumnAccessor<*>.frameCol(name: String): ColumnAccessor<*> =
        super.frameCol(name)

    override fun ColumnAccessor<*>.frameCol(property: KProperty<*>): ColumnAccessor<*> =
        super.frameCol(property)

    override fun ColumnAccessor<*>.frameCol(frameCol: ColumnAccessor<*>): ColumnAccessor<*> =
        super.frameCol(frameCol)

    override fun ColumnAccessor<*>.frameCol(path: ColumnPath): ColumnAccessor<*> =
        super.frameCol(path)

    override fun frameCol(name: String): ColumnAccessor<*> = super.frameCol(name)

    override fun String.frameCol(name: String): ColumnAccessor<*> = super.frameCol(name)

    override fun String.frameCol(property: KProperty<*>): ColumnAccessor<*> = super.frameCol(property)

    override fun String.frameCol(frameCol: ColumnAccessor<*>): ColumnAccessor<*> =
        super.frameCol(frameCol)

    override fun String.frameCol(path: ColumnPath): ColumnAccessor<*> = super.frameCol(path)

    override fun KProperty<*>.frameCol(name: String): ColumnAccessor<*> = super.frameCol(name)

    /**
     * Among the receiver-less frameCol overloads, this KProperty form returns SingleColumn<*>,
     * while the name, accessor and path forms return ColumnAccessor<*>.
     */
    override fun frameCol(property: KProperty<*>): SingleColumn<*> = super.frameCol(property)

    override fun frameCol(frameCol: ColumnAccessor<*>): ColumnAccessor<*> = super.frameCol(frameCol)

    override fun frameCol(path: ColumnPath): ColumnAccessor<*> = super.frameCol(path)

    override fun ColumnPath.frameCol(name: String): ColumnAccessor<*> = super.frameCol(name)

    override fun ColumnPath.frameCol(property: KProperty<*>): ColumnAccessor<*> = super.frameCol(property)

    override fun ColumnPath.frameCol(frameCol: ColumnAccessor<*>): ColumnAccessor<*> = super.frameCol(frameCol)

    override fun ColumnPath.frameCol(path: ColumnPath): ColumnAccessor<*> = super.frameCol(path)

    /**
     * Every index-taking frameCol overload returns SingleColumn<*>, whatever its receiver.
     */
    override fun KProperty<*>.frameCol(index: Int): SingleColumn<*> = super.frameCol(index)

    override fun String.frameCol(index: Int): SingleColumn<*> = super.frameCol(index)

    override fun ColumnPath.frameCol(index: Int): SingleColumn<*> = super.frameCol(index)

    override fun ColumnsSelectionDsl.frameCol(index: Int): SingleColumn<*> = super.frameCol(index)

    override fun ColumnSet<*>.frameCol(index: Int): SingleColumn<*> = super.frameCol(index)

    override fun SingleColumn<*>.frameCol(index: Int): SingleColumn<*> = super.frameCol(index)

    /**
     * On a SingleColumn receiver every frameCol overload returns SingleColumn<*> rather than
     * ColumnAccessor<*>, so chaining from a SingleColumn keeps that type.
     */
    override fun SingleColumn<*>.frameCol(name: String): SingleColumn<*> = super.frameCol(name)

    override fun SingleColumn<*>.frameCol(property: KProperty<*>): SingleColumn<*> = super.frameCol(property)

    override fun SingleColumn<*>.frameCol(frameCol: ColumnAccessor<*>): SingleColumn<*> = super.frameCol(frameCol)

    override fun SingleColumn<*>.frameCol(path: ColumnPath): SingleColumn<*> = super.frameCol(path)

    /**
     * The frameColDataFrameKProperty overloads take only a KProperty argument; the KProperty,
     * ColumnPath, String and ColumnAccessor receiver forms return ColumnAccessor<*>.
     */
    override fun KProperty<*>.frameColDataFrameKProperty(property: KProperty<*>): ColumnAccessor<*> =
        super.frameColDataFrameKProperty(property)

    override fun ColumnPath.frameColDataFrameKProperty(property: KProperty<*>): ColumnAccessor<*> =
        super.frameColDataFrameKProperty(property)

    override fun String.frameColDataFrameKProperty(property: KProperty<*>): ColumnAccessor<*> =
        super.frameColDataFrameKProperty(property)

    override fun ColumnAccessor<*>.frameColDataFrameKProperty(property: KProperty<*>): ColumnAccessor<*> =
        super.frameColDataFrameKProperty(property)

    /**
     * Unlike the receiver-typed forms above, this receiver-less form and the SingleColumn one
     * below return SingleColumn<*>.
     */
    override fun frameColDataFrameKProperty(property: KProperty<*>): SingleColumn<*> =
        super.frameColDataFrameKProperty(property)

    override fun SingleColumn<*>.frameColDataFrameKProperty(property: KProperty<*>): SingleColumn<*> =
        super.frameColDataFrameKProperty(property)

    /**
     * frameColUnTyped forms taking a name or a path return ColumnAccessor<*>, except on a
     * SingleColumn receiver, where they return SingleColumn<*>.
     */
    override fun frameColUnTyped(name: String): ColumnAccessor<*> = super.frameColUnTyped(name)

    override fun String.frameColUnTyped(name: String): ColumnAccessor<*> = super.frameColUnTyped(name)

    override fun ColumnPath.frameColUnTyped(name: String): ColumnAccessor<*> =
        super.frameColUnTyped(name)

    override fun frameColUnTyped(path: ColumnPath): ColumnAccessor<*> = super.frameColUnTyped(path)

    override fun String.frameColUnTyped(path: ColumnPath): ColumnAccessor<*> =
        super.frameColUnTyped(path)

    override fun ColumnPath.frameColUnTyped(path: ColumnPath): ColumnAccessor<*> =
        super.frameColUnTyped(path)

    override fun KProperty<*>.frameColUnTyped(name: String): ColumnAccessor<*> =
        super.frameColUnTyped(name)

    override fun KProperty<*>.frameColUnTyped(path: ColumnPath): ColumnAccessor<*> =
        super.frameColUnTyped(path)

    override fun ColumnAccessor<*>.frameColUnTyped(name: String): ColumnAccessor<*> =
        super.frameColUnTyped(name)

    override fun ColumnAccessor<*>.frameColUnTyped(path: ColumnPath): ColumnAccessor<*> =
        super.frameColUnTyped(path)

    /**
     * Every index-taking frameColUnTyped overload returns SingleColumn<*>, matching the index
     * forms of frameCol.
     */
    override fun ColumnsSelectionDsl.frameColUnTyped(index: Int): SingleColumn<*> = super.frameColUnTyped(index)

    override fun String.frameColUnTyped(index: Int): SingleColumn<*> = super.frameColUnTyped(index)

    override fun ColumnPath.frameColUnTyped(index: Int): SingleColumn<*> =
        super.frameColUnTyped(index)

    override fun KProperty<*>.frameColUnTyped(index: Int): SingleColumn<*> =
        super.frameColUnTyped(index)

    override fun SingleColumn<*>.frameColUnTyped(index: Int): SingleColumn<*> =
        super.frameColUnTyped(index)

    override fun SingleColumn<*>.frameColUnTyped(name: String): SingleColumn<*> =
        super.frameColUnTyped(name)

    override fun SingleColumn<*>.frameColUnTyped(path: ColumnPath): SingleColumn<*> =
        super.frameColUnTyped(path)

    /**
     * The frameCols overloads share one ColumnFilter parameter and the TransformableColumnSet<*>
     * result, differing only in receiver; the ColumnsSelectionDsl form can be called on the scope
     * itself.
     */
    override fun String.frameCols(filter: ColumnFilter<*>): TransformableColumnSet<*> =
        super.frameCols(filter)

    override fun KProperty<*>.frameCols(filter: ColumnFilter<*>): TransformableColumnSet<*> =
        super.frameCols(filter)

    override fun ColumnSet<*>.frameCols(filter: ColumnFilter<*>): TransformableColumnSet<*> =
        super.frameCols(filter)

    override fun SingleColumn<*>.frameCols(filter: ColumnFilter<*>): TransformableColumnSet<*> =
        super.frameCols(filter)

    override fun ColumnPath.frameCols(filter: ColumnFilter<*>): TransformableColumnSet<*> =
        super.frameCols(filter)

    override fun ColumnsSelectionDsl.frameCols(filter: ColumnFilter<*>): TransformableColumnSet<*> =
        super.frameCols(filter)

    /**
     * The overload is chosen by the property's type argument: a KProperty<DataColumn<*>> receiver
     * yields DataColumn<*>, a KProperty<ColumnGroup<*>> receiver yields ColumnGroup<*>.
     */
    override fun KProperty<DataColumn<*>>.get(column: KProperty<*>): DataColumn<*> = super.get(column)

    override fun KProperty<ColumnGroup<*>>.get(column: KProperty<*>): ColumnGroup<*> = super.get(column)

    /**
     * Returns a ColumnPath, not a column set, so a chain like "a"["b"]["c"] resolves String.get,
     * then ColumnPath.get, and stays a ColumnPath throughout.
     */
    override fun String.get(column: String): ColumnPath = super.get(column)

    override fun ColumnPath.get(column: String): ColumnPath = super.get(column)

    /**
     * firstCol is a separate parameter from the vararg, so at least one name is needed; "g"["x"]
     * still binds to the single-String overload returning ColumnPath, while "g"["x", "y"] lands
     * here with firstCol "x" and otherCols ["y"].
     */
    override fun String.get(firstCol: String, vararg otherCols: String): ColumnSet<*> = super.get(firstCol, *otherCols)

    override fun String.get(firstCol: KProperty<*>, vararg otherCols: KProperty<*>): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override fun String.get(firstCol: ColumnPath, vararg otherCols: ColumnPath): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    /**
     * The ColumnReference form keeps the same firstCol plus vararg split, so one reference is
     * required and the rest are spread to super.
     */
    override fun String.get(
        firstCol: ColumnReference<*>,
        vararg otherCols: ColumnReference<*>,
    ): ColumnSet<*> = super.get(firstCol, *otherCols)

    /**
     * WARNING level lets existing calls compile with a warning; the ReplaceWith rewrites them to
     * convert the list with toColumnSet() before indexing by the range.
     */
    @Deprecated(
        "This function is deprecated. Use `.toColumnSet()[]` instead. Will be removed in 0.14.",
        ReplaceWith("this.toColumnSet()[range]"),
        DeprecationLevel.WARNING,
    )
    /**
     * The receiver is a plain List of references rather than a DSL type, so any such list gains
     * this indexer while the receiver is in scope.
     */
    override fun List<ColumnReference<*>>.get(range: IntRange): ColumnSet<*> = super.get(range)

    /**
     * KProperty receivers mirror the String ones, with the same firstCol plus vararg split and a
     * ColumnSet<*> result.
     */
    override fun KProperty<*>.get(firstCol: String, vararg otherCols: String): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override fun KProperty<*>.get(firstCol: KProperty<*>, vararg otherCols: KProperty<*>): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override fun KProperty<*>.get(firstCol: ColumnPath, vararg otherCols: ColumnPath): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override fun KProperty<*>.get(
        firstCol: ColumnReference<*>,
        vararg otherCols: ColumnReference<*>,
    ): ColumnSet<*> = super.get(firstCol, *otherCols)

    /**
     * With a ColumnsSelectionDsl receiver these get forms can be called on the scope itself,
     * accepting names, properties, paths or references, always with at least one argument.
     */
    override fun ColumnsSelectionDsl.get(firstCol: String, vararg otherCols: String): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override fun ColumnsSelectionDsl.get(firstCol: KProperty<*>, vararg otherCols: KProperty<*>): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override fun ColumnsSelectionDsl.get(firstCol: ColumnPath, vararg otherCols: ColumnPath): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override fun ColumnsSelectionDsl.get(
        firstCol: ColumnReference<*>,
        vararg otherCols: ColumnReference<*>,
    ): ColumnSet<*> = super.get(firstCol, *otherCols)

    /**
     * ColumnPath receivers offer only String and KProperty vararg forms; a single String argument
     * binds instead to ColumnPath.get(column: String), which returns a ColumnPath rather than a
     * ColumnSet.
     */
    override fun ColumnPath.get(firstCol: String, vararg otherCols: String): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override fun ColumnPath.get(firstCol: KProperty<*>, vararg otherCols: KProperty<*>): ColumnSet<*> =
        super.get(firstCol, *otherCols)
}
