/*
 * Supplies the receiver object for choosing columns during aggregation. Each member is an override
 * whose body hands the call to the inherited implementation through super, so a call made here
 * gives the same result as the supertype's version. Extension overrides keep their extension
 * receiver implicitly, so the column, path, string or property written before the dot reaches
 * super unchanged, along with every argument. No fields are declared here, and no call order is
 * required. The overloads differ only in receiver, argument and return types, and those types
 * decide which inherited variant a caller's expression resolves to.
 */
package org.jetbrains.kotlinx.dataframe.impl.aggregation

import kotlin.DeprecationLevel
import kotlin.ranges.IntRange
import kotlin.reflect.KProperty
import org.jetbrains.kotlinx.dataframe.ColumnFilter
import org.jetbrains.kotlinx.dataframe.ColumnsContainer
import org.jetbrains.kotlinx.dataframe.DataColumn
import org.jetbrains.kotlinx.dataframe.DataFrame
import org.jetbrains.kotlinx.dataframe.DataRow
import org.jetbrains.kotlinx.dataframe.aggregation.ColumnsForAggregateSelectionDsl
import org.jetbrains.kotlinx.dataframe.api.ColumnsSelectionDsl
import org.jetbrains.kotlinx.dataframe.columns.ColumnAccessor
import org.jetbrains.kotlinx.dataframe.columns.ColumnGroup
import org.jetbrains.kotlinx.dataframe.columns.ColumnPath
import org.jetbrains.kotlinx.dataframe.columns.ColumnReference
import org.jetbrains.kotlinx.dataframe.columns.ColumnSet
import org.jetbrains.kotlinx.dataframe.columns.FrameColumn
import org.jetbrains.kotlinx.dataframe.columns.SingleColumn
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver
import org.jetbrains.kotlinx.dataframe.impl.columns.TransformableColumnSet
import org.jetbrains.kotlinx.dataframe.schema.ColumnSchema

/*
 * Receiver class used when building column aggregations.
 * Its column-selection overrides (frameCol, frameCols, get and the
 * deprecated group helpers) delegate to the interface's default
 * implementations.
 */
internal class ToColumnsReceiver : DataFrameReceiver(), ColumnsForAggregateSelectionDsl {

    /**
     * Inside a member extension, super.frameCol(path) still has the current ColumnAccessor as its
     * implicit extension receiver, so super gets both the accessor and the path exactly as the
     * caller supplied them. The same implicit-receiver rule carries every extension override below
     * to its inherited counterpart.
     */
    override fun ColumnAccessor<*>.frameCol(path: ColumnPath): ColumnAccessor<Any?> =
        super.frameCol(path)

    /**
     * This overload has no extension receiver, so only the path is forwarded. Its return type must
     * stay compatible with the overridden signature, so changing ColumnAccessor to an unrelated
     * type here would stop it from overriding.
     */
    override fun frameCol(path: ColumnPath): ColumnAccessor<Any?> =
        super.frameCol(path)

    override fun ColumnPath.frameCol(name: String): ColumnAccessor<Any?> =
        super.frameCol(name)

    override fun ColumnPath.frameCol(property: KProperty<*>): ColumnAccessor<Any?> =
        super.frameCol(property)

    override fun ColumnPath.frameCol(frameCol: ColumnAccessor<*>): ColumnAccessor<Any?> =
        super.frameCol(frameCol)

    override fun ColumnPath.frameCol(path: ColumnPath): ColumnAccessor<Any?> =
        super.frameCol(path)

    /**
     * No bounds check happens in this or any other index overload. Whatever the inherited version
     * does with a negative or too-large index is exactly what the caller gets.
     */
    override fun String.frameCol(index: Int): SingleColumn<Any?> =
        super.frameCol(index)

    override fun frameCol(property: KProperty<*>): SingleColumn<Any?> =
        super.frameCol(property)

    override fun KProperty<*>.frameCol(index: Int): SingleColumn<Any?> =
        super.frameCol(index)

    override fun ColumnsSelectionDsl.frameCol(index: Int): SingleColumn<Any?> =
        super.frameCol(index)

    override fun ColumnPath.frameCol(index: Int): SingleColumn<Any?> =
        super.frameCol(index)

    override fun ColumnSet<*>.frameCol(index: Int): SingleColumn<Any?> =
        super.frameCol(index)

    /**
     * The SingleColumn overloads from here on take SingleColumn<Any?> as receiver, so a more
     * narrowly typed single column only reaches them if it is a subtype of that receiver type.
     */
    override fun SingleColumn<Any?>.frameCol(index: Int): SingleColumn<Any?> =
        super.frameCol(index)

    override fun SingleColumn<Any?>.frameCol(name: String): SingleColumn<Any?> =
        super.frameCol(name)

    override fun SingleColumn<Any?>.frameCol(property: KProperty<*>): SingleColumn<Any?> =
        super.frameCol(property)

    override fun SingleColumn<Any?>.frameCol(frameCol: ColumnAccessor<*>): SingleColumn<Any?> =
        super.frameCol(frameCol)

    override fun SingleColumn<Any?>.frameCol(path: ColumnPath): SingleColumn<Any?> =
        super.frameCol(path)

    /**
     * The property is forwarded untouched, and the result is typed as an accessor to DataFrame<*>
     * values whatever the declared type of the property is.
     */
    override fun String.frameColDataFrameKProperty(property: KProperty<*>): ColumnAccessor<DataFrame<*>> =
        super.frameColDataFrameKProperty(property)

    override fun KProperty<*>.frameColDataFrameKProperty(property: KProperty<*>): ColumnAccessor<DataFrame<*>> =
        super.frameColDataFrameKProperty(property)

    override fun ColumnAccessor<*>.frameColDataFrameKProperty(property: KProperty<*>): ColumnAccessor<DataFrame<*>> =
        super.frameColDataFrameKProperty(property)

    override fun ColumnPath.frameColDataFrameKProperty(property: KProperty<*>): ColumnAccessor<DataFrame<*>> =
        super.frameColDataFrameKProperty(property)

    /**
     * Unlike the receiver-typed accessor variants above, this variant and the SingleColumn one
     * below declare a nullable DataFrame<*>? element type, so callers must handle null cells.
     */
    override fun frameColDataFrameKProperty(property: KProperty<*>): SingleColumn<DataFrame<*>?> =
        super.frameColDataFrameKProperty(property)

    override fun SingleColumn<Any?>.frameColDataFrameKProperty(property: KProperty<*>): SingleColumn<DataFrame<*>?> =
        super.frameColDataFrameKProperty(property)

    /**
     * Without a receiver the result is typed ColumnAccessor<DataFrame<*>>. The receiver-based
     * frameColUnTyped overloads that follow return a star-projected accessor, so callers of those
     * cannot assume any element type.
     */
    override fun frameColUnTyped(name: String): ColumnAccessor<DataFrame<*>> =
        super.frameColUnTyped(name)

    override fun String.frameColUnTyped(name: String): ColumnAccessor<*> =
        super.frameColUnTyped(name)

    override fun String.frameColUnTyped(path: ColumnPath): ColumnAccessor<*> =
        super.frameColUnTyped(path)

    override fun KProperty<*>.frameColUnTyped(name: String): ColumnAccessor<*> =
        super.frameColUnTyped(name)

    override fun KProperty<*>.frameColUnTyped(path: ColumnPath): ColumnAccessor<*> =
        super.frameColUnTyped(path)

    override fun ColumnAccessor<*>.frameColUnTyped(name: String): ColumnAccessor<*> =
        super.frameColUnTyped(name)

    override fun ColumnAccessor<*>.frameColUnTyped(path: ColumnPath): ColumnAccessor<*> =
        super.frameColUnTyped(path)

    override fun frameColUnTyped(path: ColumnPath): ColumnAccessor<DataFrame<*>> =
        super.frameColUnTyped(path)

    override fun ColumnPath.frameColUnTyped(name: String): ColumnAccessor<*> =
        super.frameColUnTyped(name)

    override fun ColumnPath.frameColUnTyped(path: ColumnPath): ColumnAccessor<*> =
        super.frameColUnTyped(path)

    /**
     * Index-based untyped lookups return SingleColumn<*>, and the index is passed on as given,
     * including zero or negative values.
     */
    override fun String.frameColUnTyped(index: Int): SingleColumn<*> =
        super.frameColUnTyped(index)

    override fun KProperty<*>.frameColUnTyped(index: Int): SingleColumn<*> =
        super.frameColUnTyped(index)

    override fun ColumnsSelectionDsl.frameColUnTyped(index: Int): SingleColumn<*> =
        super.frameColUnTyped(index)

    override fun ColumnPath.frameColUnTyped(index: Int): SingleColumn<*> =
        super.frameColUnTyped(index)

    override fun SingleColumn<Any?>.frameColUnTyped(index: Int): SingleColumn<*> =
        super.frameColUnTyped(index)

    override fun SingleColumn<Any?>.frameColUnTyped(name: String): SingleColumn<*> =
        super.frameColUnTyped(name)

    override fun SingleColumn<Any?>.frameColUnTyped(path: ColumnPath): SingleColumn<*> =
        super.frameColUnTyped(path)

    /**
     * The filter is handed over as is and never invoked here, so any side effects in it run only
     * when, and as often as, the inherited implementation calls it.
     */
    override fun String.frameCols(filter: ColumnFilter<*>): TransformableColumnSet<DataFrame<*>> =
        super.frameCols(filter)

    override fun KProperty<*>.frameCols(filter: ColumnFilter<*>): TransformableColumnSet<DataFrame<*>> =
        super.frameCols(filter)

    override fun ColumnsSelectionDsl.frameCols(filter: ColumnFilter<*>): TransformableColumnSet<DataFrame<*>> =
        super.frameCols(filter)

    override fun ColumnPath.frameCols(filter: ColumnFilter<*>): TransformableColumnSet<DataFrame<*>> =
        super.frameCols(filter)

    override fun ColumnSet<*>.frameCols(filter: ColumnFilter<*>): TransformableColumnSet<DataFrame<*>> =
        super.frameCols(filter)

    override fun SingleColumn<*>.frameCols(filter: ColumnFilter<*>): TransformableColumnSet<DataFrame<*>> =
        super.frameCols(filter)

    /**
     * Three get overloads take a KProperty argument: this one, the DataRow one below and the
     * DataFrame one further down. For a property typed DataRow<X>, the DataRow overload is the
     * more specific match, so the result is a ColumnGroup<X> rather than a DataColumn<DataRow<X>>.
     */
    override operator fun <C> KProperty<*>.get(column: KProperty<C>): DataColumn<C> =
        super.get(column)

    override operator fun <C> KProperty<*>.get(column: KProperty<DataRow<C>>): ColumnGroup<C> =
        super.get(column)

    /**
     * An expression like "a"["b"] resolves here with "a" as the receiver and "b" as column, and it
     * yields a ColumnPath rather than a column.
     */
    override operator fun String.get(column: String): ColumnPath =
        super.get(column)

    override operator fun ColumnPath.get(column: String): ColumnPath =
        super.get(column)

    /**
     * The spread operator re-expands the vararg array, because passing otherCols without it would
     * be a type mismatch. For example, "g"["x", "y", "z"] arrives as firstCol "x" and otherCols
     * ["y", "z"], and super is called with "x", "y", "z". At least one name is always required by
     * the signature.
     */
    override operator fun String.get(firstCol: String, vararg otherCols: String): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun String.get(firstCol: KProperty<*>, vararg otherCols: KProperty<*>): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun String.get(firstCol: ColumnPath, vararg otherCols: ColumnPath): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun String.get(
        firstCol: ColumnReference<*>,
        vararg otherCols: ColumnReference<*>
    ): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    /**
     * Keeping the Deprecated annotation on the override means callers who reach this member
     * through this receiver still get the compile-time warning and the suggested replacement. The
     * range itself is forwarded unchanged.
     */
    @Deprecated(
        "This function is deprecated. Use `.toColumnSet()[]` instead. Will be removed in 0.14.",
        ReplaceWith("this.toColumnSet()[range]"),
        DeprecationLevel.WARNING
    )
    override operator fun List<*>.get(range: IntRange): ColumnSet<*> =
        super.get(range)

    override operator fun KProperty<*>.get(firstCol: String, vararg otherCols: String): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun KProperty<*>.get(firstCol: KProperty<*>, vararg otherCols: KProperty<*>): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun KProperty<*>.get(firstCol: ColumnPath, vararg otherCols: ColumnPath): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun KProperty<*>.get(
        firstCol: ColumnReference<*>,
        vararg otherCols: ColumnReference<*>
    ): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    /**
     * These ColumnsSelectionDsl-receiver overloads mirror the String and KProperty ones above.
     * Only the implicit receiver passed to super differs.
     */
    override operator fun ColumnsSelectionDsl.get(firstCol: String, vararg otherCols: String): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun ColumnsSelectionDsl.get(firstCol: KProperty<*>, vararg otherCols: KProperty<*>): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun ColumnsSelectionDsl.get(firstCol: ColumnPath, vararg otherCols: ColumnPath): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun ColumnsSelectionDsl.get(
        firstCol: ColumnReference<*>,
        vararg otherCols: ColumnReference<*>
    ): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun ColumnPath.get(firstCol: String, vararg otherCols: String): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun ColumnPath.get(firstCol: KProperty<*>, vararg otherCols: KProperty<*>): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun ColumnPath.get(firstCol: ColumnPath, vararg otherCols: ColumnPath): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun ColumnPath.get(
        firstCol: ColumnReference<*>,
        vararg otherCols: ColumnReference<*>
    ): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    /**
     * Given cs[0, 2, 5], firstIndex is 0 and otherIndices is [2, 5], and all three are forwarded
     * in that order.
     */
    override operator fun ColumnSet<*>.get(firstIndex: Int, vararg otherIndices: Int): ColumnSet<*> =
        super.get(firstIndex, *otherIndices)

    /**
     * An IntRange is inclusive at both ends, so 1..3 covers three indices. An empty range such as
     * 3..1 is passed on as is.
     */
    override operator fun ColumnSet<*>.get(range: IntRange): ColumnSet<*> =
        super.get(range)

    override operator fun SingleColumn<Any?>.get(firstCol: String, vararg otherCols: String): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun SingleColumn<Any?>.get(firstCol: KProperty<*>, vararg otherCols: KProperty<*>): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun SingleColumn<Any?>.get(firstCol: ColumnPath, vararg otherCols: ColumnPath): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    override operator fun SingleColumn<Any?>.get(
        firstCol: ColumnReference<*>,
        vararg otherCols: ColumnReference<*>
    ): ColumnSet<*> =
        super.get(firstCol, *otherCols)

    /**
     * This is the third KProperty overload. A property typed DataFrame<X> selects it and gets a
     * FrameColumn<X>.
     */
    override operator fun <C> KProperty<*>.get(column: KProperty<DataFrame<C>>): FrameColumn<C> =
        super.get(column)

    /**
     * For a single index such as cs[0], Kotlin prefers this non-vararg overload over the vararg
     * one, so the result is a SingleColumn<Any?>. With cs[0, 1], the vararg overload returns a
     * ColumnSet instead.
     */
    override operator fun ColumnSet<*>.get(index: Int): SingleColumn<Any?> =
        super.get(index)

    /**
     * The predicate receives a ColumnSchema for each candidate column, and it is only called when
     * super calls it.
     */
    override operator fun String.get(predicate: (ColumnSchema) -> Boolean): TransformableColumnSet<DataFrame<*>> =
        super.get(predicate)

    override operator fun KProperty<*>.get(predicate: (ColumnSchema) -> Boolean): TransformableColumnSet<DataFrame<*>> =
        super.get(predicate)

    override operator fun ColumnsSelectionDsl.get(predicate: (ColumnSchema) -> Boolean): TransformableColumnSet<DataFrame<*>> =
        super.get(predicate)

    override operator fun ColumnPath.get(predicate: (ColumnSchema) -> Boolean): TransformableColumnSet<DataFrame<*>> =
        super.get(predicate)

    override operator fun ColumnSet<*>.get(predicate: (ColumnSchema) -> Boolean): TransformableColumnSet<DataFrame<*>> =
        super.get(predicate)

    override operator fun SingleColumn<Any?>.get(predicate: (ColumnSchema) -> Boolean): TransformableColumnSet<DataFrame<*>> =
        super.get(predicate)

    /**
     * DeprecationLevel.ERROR makes any call through this infix member a compile error, for example
     * container group "name", while the override still has to exist to satisfy the inherited
     * signature.
     */
    @Deprecated(
        "Use `colGroup()` instead. Will be removed in 0.13.",
        ReplaceWith("this.colGroup(name)"),
        DeprecationLevel.ERROR
    )
    override infix fun ColumnsContainer<*>.group(name: String): ColumnReference<ColumnsContainer<*>> =
        super.group(name)

    /**
     * The three groups overloads differ only in receiver, which may be a String, a
     * ColumnsSelectionDsl or a KProperty. Each forwards its filter unchanged, and each stays at
     * WARNING, so existing callers still compile.
     */
    @Deprecated(
        "Use `colGroups` instead. Will be removed in 0.14.",
        ReplaceWith("this.colGroups(filter)"),
        DeprecationLevel.WARNING
    )
    override fun String.groups(filter: ColumnFilter<*>): TransformableColumnSet<ColumnsContainer<*>> =
        super.groups(filter)

    @Deprecated(
        "Use `colGroups` instead. Will be removed in 0.14.",
        ReplaceWith("this.colGroups(filter)"),
        DeprecationLevel.WARNING
    )
    override fun ColumnsSelectionDsl.groups(filter: ColumnFilter<*>): TransformableColumnSet<ColumnsContainer<*>> =
        super.groups(filter)

    @Deprecated(
        "Use `colGroups` instead. Will be removed in 0.14.",
        ReplaceWith("this.colGroups(filter)"),
        DeprecationLevel.WARNING
    )
    override fun KProperty<*>.groups(filter: ColumnFilter<*>): TransformableColumnSet<ColumnsContainer<*>> =
        super.groups(filter)
}
