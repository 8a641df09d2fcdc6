/*
 * Turns the column-selection DSL into a concrete object: an instance is a DataFrameReceiver that
 * is also a ColumnsSelectionDsl. Every override passes its own extension receiver and its
 * arguments, unchanged, to a super call qualified with ColumnsSelectionDsl. All selection
 * behaviour therefore sits in the interface defaults, and the class declares no fields of its own.
 * The overloads differ only in the kind of receiver (name string, KProperty, path, accessor,
 * reference, single column, column set or the DSL itself) and the kind of argument. Kotlin
 * overload resolution chooses among them at the call site.
 */
package org.jetbrains.kotlinx.dataframe.impl.columns

import kotlin.ReplaceWith
import kotlin.reflect.KProperty
import org.jetbrains.kotlinx.dataframe.ColumnFilter
import org.jetbrains.kotlinx.dataframe.ColumnSelector
import org.jetbrains.kotlinx.dataframe.api.ColumnsSelectionDsl
import org.jetbrains.kotlinx.dataframe.columns.ColumnAccessor
import org.jetbrains.kotlinx.dataframe.columns.ColumnPath
import org.jetbrains.kotlinx.dataframe.columns.ColumnReference
import org.jetbrains.kotlinx.dataframe.columns.ColumnSet
import org.jetbrains.kotlinx.dataframe.columns.ColumnWithPath
import org.jetbrains.kotlinx.dataframe.columns.ColumnsResolver
import org.jetbrains.kotlinx.dataframe.columns.SingleColumn
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Receiver that implements ColumnsSelectionDsl. The column-selection overrides below
// (allExcept, allFrom, allSince, allUntil, allUpTo, and, children, col, colGroup)
// each delegate to the interface's default implementation.
internal class ColumnsSelectionReceiver : DataFrameReceiver(), ColumnsSelectionDsl {
    /**
     * The spread operator expands the vararg array again so the interface default gets the
     * individual properties; without `*` the array itself would be passed, and an array is not a
     * KProperty.
     */
    override fun ColumnsSelectionDsl.allExcept(vararg others: KProperty<*>) = super<ColumnsSelectionDsl>.allExcept(*others)

    /**
     * An empty vararg goes through as an empty spread, so whatever the default does when there are
     * no exclusions applies here too.
     */
    override fun ColumnsSelectionDsl.allExcept(vararg others: ColumnPath) = super<ColumnsSelectionDsl>.allExcept(*others)

    /**
     * In each extension override, the super call works on the implicit extension receiver, meaning
     * the value the caller wrote before the dot. It is the innermost implicit receiver, so it
     * takes precedence over this class instance.
     */
    override fun ColumnsSelectionDsl.allExcept(vararg others: ColumnsResolver<*>) = super<ColumnsSelectionDsl>.allExcept(*others)

    /**
     * On a DSL receiver, allFrom is overloaded by how the anchor column is named: property,
     * string, selector, reference or path.
     */
    override fun ColumnsSelectionDsl.allFrom(column: KProperty<*>) = super<ColumnsSelectionDsl>.allFrom(column)

    override fun ColumnsSelectionDsl.allFrom(column: String) = super<ColumnsSelectionDsl>.allFrom(column)

    /**
     * The selector object is passed through as it is; when and how to evaluate it is decided by
     * the interface default.
     */
    override fun ColumnsSelectionDsl.allFrom(column: ColumnSelector<*, *>) = super<ColumnsSelectionDsl>.allFrom(column)

    override fun ColumnsSelectionDsl.allFrom(column: ColumnReference<*>) = super<ColumnsSelectionDsl>.allFrom(column)

    override fun ColumnsSelectionDsl.allFrom(column: ColumnPath) = super<ColumnsSelectionDsl>.allFrom(column)

    /**
     * The expression body takes its return type from the super call, so the override's type
     * follows the interface default's return type.
     */
    override fun ColumnSet<*>.allFrom(column: KProperty<*>) = super<ColumnsSelectionDsl>.allFrom(column)

    override fun ColumnSet<*>.allFrom(column: String) = super<ColumnsSelectionDsl>.allFrom(column)

    /**
     * The DSL-receiver variant takes a ColumnSelector, but this one takes a plain function from
     * ColumnWithPath to ColumnReference and forwards that same function value.
     */
    override fun ColumnSet<*>.allFrom(column: (ColumnWithPath<*>) -> ColumnReference<*>) = super<ColumnsSelectionDsl>.allFrom(column)

    override fun ColumnSet<*>.allFrom(column: ColumnReference<*>) = super<ColumnsSelectionDsl>.allFrom(column)

    override fun ColumnSet<*>.allFrom(column: ColumnPath) = super<ColumnsSelectionDsl>.allFrom(column)

    /**
     * The deprecated overrides repeat the message and ReplaceWith, so direct use of this override
     * reports the same warning and quick-fix. With the DSL as receiver, the suggested replacement
     * is allFrom.
     */
    @Deprecated("Use `allFrom()` instead. Will be removed in 0.14.", ReplaceWith("this.allFrom(column)"))
    override fun ColumnsSelectionDsl.allSince(column: String) = super<ColumnsSelectionDsl>.allSince(column)

    @Deprecated("Use `allFrom()` instead. Will be removed in 0.14.", ReplaceWith("this.allFrom(column)"))
    override fun ColumnsSelectionDsl.allSince(column: ColumnReference<*>) = super<ColumnsSelectionDsl>.allSince(column)

    @Deprecated("Use `allFrom()` instead. Will be removed in 0.14.", ReplaceWith("this.allFrom(column)"))
    override fun ColumnsSelectionDsl.allSince(column: ColumnPath) = super<ColumnsSelectionDsl>.allSince(column)

    /**
     * With a SingleColumn receiver the suggested replacement becomes allColsFrom rather than
     * allFrom. Only the deprecation text depends on the receiver; the forwarded call is the same.
     */
    @Deprecated("Use `allColsFrom()` instead. Will be removed in 0.14.", ReplaceWith("this.allColsFrom(column)"))
    override fun SingleColumn<*>.allSince(column: String) = super<ColumnsSelectionDsl>.allSince(column)

    @Deprecated("Use `allColsFrom()` instead. Will be removed in 0.14.", ReplaceWith("this.allColsFrom(column)"))
    override fun SingleColumn<*>.allSince(column: ColumnReference<*>) = super<ColumnsSelectionDsl>.allSince(column)

    @Deprecated("Use `allColsFrom()` instead. Will be removed in 0.14.", ReplaceWith("this.allColsFrom(column)"))
    override fun SingleColumn<*>.allSince(column: ColumnPath) = super<ColumnsSelectionDsl>.allSince(column)

    /**
     * allUntil follows the same pattern as allSince, and for DSL receivers the deprecation points
     * to allUpTo.
     */
    @Deprecated("Use `allUpTo()` instead. Will be removed in 0.14.", ReplaceWith("this.allUpTo(column)"))
    override fun ColumnsSelectionDsl.allUntil(column: String) = super<ColumnsSelectionDsl>.allUntil(column)

    @Deprecated("Use `allUpTo()` instead. Will be removed in 0.14.", ReplaceWith("this.allUpTo(column)"))
    override fun ColumnsSelectionDsl.allUntil(column: ColumnReference<*>) = super<ColumnsSelectionDsl>.allUntil(column)

    @Deprecated("Use `allUpTo()` instead. Will be removed in 0.14.", ReplaceWith("this.allUpTo(column)"))
    override fun ColumnsSelectionDsl.allUntil(column: ColumnPath) = super<ColumnsSelectionDsl>.allUntil(column)

    /**
     * With SingleColumn receivers, allUntil names allColsUpTo as its replacement instead of
     * allUpTo.
     */
    @Deprecated("Use `allColsUpTo()` instead. Will be removed in 0.14.", ReplaceWith("this.allColsUpTo(column)"))
    override fun SingleColumn<*>.allUntil(column: String) = super<ColumnsSelectionDsl>.allUntil(column)

    @Deprecated("Use `allColsUpTo()` instead. Will be removed in 0.14.", ReplaceWith("this.allColsUpTo(column)"))
    override fun SingleColumn<*>.allUntil(column: ColumnReference<*>) = super<ColumnsSelectionDsl>.allUntil(column)

    @Deprecated("Use `allColsUpTo()` instead. Will be removed in 0.14.", ReplaceWith("this.allColsUpTo(column)"))
    override fun SingleColumn<*>.allUntil(column: ColumnPath) = super<ColumnsSelectionDsl>.allUntil(column)

    /**
     * allUpTo uses the same overload layout as allFrom, with the same five anchor kinds on both
     * the DSL receiver and the ColumnSet receiver.
     */
    override fun ColumnsSelectionDsl.allUpTo(column: KProperty<*>) = super<ColumnsSelectionDsl>.allUpTo(column)

    override fun ColumnsSelectionDsl.allUpTo(column: String) = super<ColumnsSelectionDsl>.allUpTo(column)

    override fun ColumnsSelectionDsl.allUpTo(column: ColumnSelector<*, *>) = super<ColumnsSelectionDsl>.allUpTo(column)

    override fun ColumnsSelectionDsl.allUpTo(column: ColumnReference<*>) = super<ColumnsSelectionDsl>.allUpTo(column)

    override fun ColumnsSelectionDsl.allUpTo(column: ColumnPath) = super<ColumnsSelectionDsl>.allUpTo(column)

    override fun ColumnSet<*>.allUpTo(column: KProperty<*>) = super<ColumnsSelectionDsl>.allUpTo(column)

    override fun ColumnSet<*>.allUpTo(column: String) = super<ColumnsSelectionDsl>.allUpTo(column)

    /**
     * This is the same function-value form as the ColumnSet allFrom overload, and the lambda is
     * forwarded without being called.
     */
    override fun ColumnSet<*>.allUpTo(column: (ColumnWithPath<*>) -> ColumnReference<*>) = super<ColumnsSelectionDsl>.allUpTo(column)

    override fun ColumnSet<*>.allUpTo(column: ColumnReference<*>) = super<ColumnsSelectionDsl>.allUpTo(column)

    override fun ColumnSet<*>.allUpTo(column: ColumnPath) = super<ColumnsSelectionDsl>.allUpTo(column)

    /**
     * The and overloads cover a full grid. Each of three receiver kinds (String, KProperty,
     * ColumnsResolver) is paired with each of four argument kinds (String, lambda,
     * ColumnsResolver, KProperty), giving twelve overrides, so names, properties and resolvers can
     * be joined in any mix.
     */
    override fun String.and(other: String) = super<ColumnsSelectionDsl>.and(other)

    /**
     * The lambda is forwarded as a function and is not called here, so whether the right-hand
     * resolver is built late is up to the interface default.
     */
    override fun String.and(other: () -> ColumnsResolver<*>) = super<ColumnsSelectionDsl>.and(other)

    override fun String.and(other: ColumnsResolver<*>) = super<ColumnsSelectionDsl>.and(other)

    override fun KProperty<*>.and(other: String) = super<ColumnsSelectionDsl>.and(other)

    override fun KProperty<*>.and(other: () -> ColumnsResolver<*>) = super<ColumnsSelectionDsl>.and(other)

    override fun KProperty<*>.and(other: ColumnsResolver<*>) = super<ColumnsSelectionDsl>.and(other)

    override fun ColumnsResolver<*>.and(other: String) = super<ColumnsSelectionDsl>.and(other)

    override fun ColumnsResolver<*>.and(other: () -> ColumnsResolver<*>) = super<ColumnsSelectionDsl>.and(other)

    override fun ColumnsResolver<*>.and(other: ColumnsResolver<*>) = super<ColumnsSelectionDsl>.and(other)

    /**
     * The overloads with a KProperty argument come after the rest but follow the same forwarding
     * pattern. Their position in the class has no effect on overload resolution.
     */
    override fun KProperty<*>.and(other: KProperty<*>) = super<ColumnsSelectionDsl>.and(other)

    override fun String.and(other: KProperty<*>) = super<ColumnsSelectionDsl>.and(other)

    override fun ColumnsResolver<*>.and(other: KProperty<*>) = super<ColumnsSelectionDsl>.and(other)

    /**
     * children is deprecated on every receiver it has here. The explicit TransformableColumnSet<*>
     * return type must stay compatible with the type the interface declares.
     */
    @Deprecated("Use cols {} instead. Will be removed in 0.14.", ReplaceWith("this.cols(predicate)"))
    override fun String.children(predicate: ColumnFilter<*>): TransformableColumnSet<*> = super<ColumnsSelectionDsl>.children(predicate)

    @Deprecated("Use cols {} instead. Will be removed in 0.14.", ReplaceWith("this.cols(predicate)"))
    override fun KProperty<*>.children(predicate: ColumnFilter<*>): TransformableColumnSet<*> = super<ColumnsSelectionDsl>.children(predicate)

    @Deprecated("Use cols {} instead. Will be removed in 0.14.", ReplaceWith("this.cols(predicate)"))
    override fun ColumnPath.children(predicate: ColumnFilter<*>): TransformableColumnSet<*> = super<ColumnsSelectionDsl>.children(predicate)

    /**
     * Only for the ColumnSet receiver does the replacement point to colsInGroups instead of cols.
     */
    @Deprecated("Use colsInGroups {} instead. Will be removed in 0.14.", ReplaceWith("this.colsInGroups(predicate)"))
    override fun ColumnSet<*>.children(predicate: ColumnFilter<*>): TransformableColumnSet<*> = super<ColumnsSelectionDsl>.children(predicate)

    @Deprecated("Use cols {} instead. Will be removed in 0.14.", ReplaceWith("this.cols(predicate)"))
    override fun SingleColumn<*>.children(predicate: ColumnFilter<*>): TransformableColumnSet<*> = super<ColumnsSelectionDsl>.children(predicate)

    /**
     * The col overloads are grouped by receiver: none (the DSL itself), String, KProperty,
     * ColumnAccessor, ColumnPath and SingleColumn. Each takes a name, property, accessor or path
     * that identifies the column. Not every receiver gets every argument kind here; for example,
     * ColumnAccessor has no index overload.
     */
    override fun col(name: String) = super<ColumnsSelectionDsl>.col(name)

    override fun String.col(name: String) = super<ColumnsSelectionDsl>.col(name)

    override fun String.col(property: KProperty<*>) = super<ColumnsSelectionDsl>.col(property)

    override fun String.col(col: ColumnAccessor<*>) = super<ColumnsSelectionDsl>.col(col)

    override fun String.col(path: ColumnPath) = super<ColumnsSelectionDsl>.col(path)

    override fun KProperty<*>.col(name: String) = super<ColumnsSelectionDsl>.col(name)

    override fun KProperty<*>.col(property: KProperty<*>) = super<ColumnsSelectionDsl>.col(property)

    override fun KProperty<*>.col(col: ColumnAccessor<*>) = super<ColumnsSelectionDsl>.col(col)

    override fun KProperty<*>.col(path: ColumnPath) = super<ColumnsSelectionDsl>.col(path)

    /**
     * The ReplaceWith of "col" drops the call and leaves the accessor argument as it was passed.
     */
    @Deprecated("This overload is an identity function and can be omitted.", ReplaceWith("col"))
    override fun col(col: ColumnAccessor<*>) = super<ColumnsSelectionDsl>.col(col)

    override fun ColumnAccessor<*>.col(name: String) = super<ColumnsSelectionDsl>.col(name)

    override fun ColumnAccessor<*>.col(property: KProperty<*>) = super<ColumnsSelectionDsl>.col(property)

    override fun ColumnAccessor<*>.col(col: ColumnAccessor<*>) = super<ColumnsSelectionDsl>.col(col)

    override fun ColumnAccessor<*>.col(path: ColumnPath) = super<ColumnsSelectionDsl>.col(path)

    /**
     * A path with no receiver is handed to the default as a whole; splitting it into segments is
     * not done here.
     */
    override fun col(path: ColumnPath) = super<ColumnsSelectionDsl>.col(path)

    override fun ColumnPath.col(name: String) = super<ColumnsSelectionDsl>.col(name)

    override fun ColumnPath.col(property: KProperty<*>) = super<ColumnsSelectionDsl>.col(property)

    override fun ColumnPath.col(col: ColumnAccessor<*>) = super<ColumnsSelectionDsl>.col(col)

    override fun ColumnPath.col(path: ColumnPath) = super<ColumnsSelectionDsl>.col(path)

    /**
     * The index overloads take a position instead of a name. Handling of indices outside the range
     * is left to the interface default.
     */
    override fun String.col(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.col(index)

    override fun col(property: KProperty<*>) = super<ColumnsSelectionDsl>.col(property)

    override fun KProperty<*>.col(index: Int) = super<ColumnsSelectionDsl>.col(index)

    /**
     * With the DSL itself as receiver, the index form states SingleColumn<*> explicitly, which has
     * to match the interface's declared type.
     */
    override fun ColumnsSelectionDsl.col(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.col(index)

    override fun ColumnPath.col(index: Int) = super<ColumnsSelectionDsl>.col(index)

    /**
     * A ColumnSet receiver is also served by the index form, and the ColumnSet and index are
     * forwarded as they are.
     */
    override fun ColumnSet<*>.col(index: Int) = super<ColumnsSelectionDsl>.col(index)

    override fun SingleColumn<*>.col(index: Int) = super<ColumnsSelectionDsl>.col(index)

    /**
     * SingleColumn receivers accept the same four naming kinds as String and KProperty receivers,
     * as well as the index form.
     */
    override fun SingleColumn<*>.col(name: String) = super<ColumnsSelectionDsl>.col(name)

    override fun SingleColumn<*>.col(property: KProperty<*>) = super<ColumnsSelectionDsl>.col(property)

    override fun SingleColumn<*>.col(col: ColumnAccessor<*>) = super<ColumnsSelectionDsl>.col(col)

    override fun SingleColumn<*>.col(path: ColumnPath) = super<ColumnsSelectionDsl>.col(path)

    /**
     * colGroup uses the same receiver-based layout as col, but covers fewer pairings: no receiver,
     * String, KProperty and a ColumnAccessor receiver.
     */
    override fun colGroup(name: String) = super<ColumnsSelectionDsl>.colGroup(name)

    override fun String.colGroup(name: String) = super<ColumnsSelectionDsl>.colGroup(name)

    override fun String.colGroup(property: KProperty<*>) = super<ColumnsSelectionDsl>.colGroup(property)

    /**
     * The parameter has the same name as the function. In the body, the bare name colGroup refers
     * to the parameter, while the call with parentheses still resolves to the interface member.
     */
    override fun String.colGroup(colGroup: ColumnAccessor<*>) = super<ColumnsSelectionDsl>.colGroup(colGroup)

    override fun String.colGroup(path: ColumnPath) = super<ColumnsSelectionDsl>.colGroup(path)

    override fun KProperty<*>.colGroup(name: String) = super<ColumnsSelectionDsl>.colGroup(name)

    override fun KProperty<*>.colGroup(property: KProperty<*>) = super<ColumnsSelectionDsl>.colGroup(property)

    override fun KProperty<*>.colGroup(colGroup: ColumnAccessor<*>) = super<ColumnsSelectionDsl>.colGroup(colGroup)

    override fun KProperty<*>.colGroup(path: ColumnPath) = super<ColumnsSelectionDsl>.colGroup(path)

    override fun colGroup(colGroup: ColumnAccessor<*>) = super<ColumnsSelectionDsl>.colGroup(colGroup)

    /**
     * A ColumnAccessor receiver is given here only with a name argument, and it is forwarded
     * unchanged like every other override in the class.
     */
    override fun ColumnAccessor<*>.colGroup(name: String) = super<ColumnsSelectionDsl>.colGroup(name)
}
