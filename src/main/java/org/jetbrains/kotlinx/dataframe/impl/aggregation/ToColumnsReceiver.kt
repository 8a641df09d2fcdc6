/*
 * Supplies one receiver object for column-selection lambdas that combines DataFrameReceiver with
 * ColumnsForAggregateSelectionDsl. Every member is an override whose body forwards its arguments
 * unchanged to super and returns that result, so the class holds no state and adds no logic; all
 * behaviour lives in the inherited implementations. Overloads differ only in how the target is
 * named: a String, KProperty, ColumnPath, ColumnReference, a selector, a resolver or a lambda.
 * Deprecated members carry their own annotations, so calls made through this type still get the
 * warning or compile error and the suggested rewrite.
 */
package org.jetbrains.kotlinx.dataframe.impl.aggregation

import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlin.reflect.KProperty
import org.jetbrains.kotlinx.dataframe.ColumnsSelector
import org.jetbrains.kotlinx.dataframe.aggregation.ColumnsForAggregateSelectionDsl
import org.jetbrains.kotlinx.dataframe.api.ColumnsSelectionDsl
import org.jetbrains.kotlinx.dataframe.columns.ColumnAccessor
import org.jetbrains.kotlinx.dataframe.columns.ColumnPath
import org.jetbrains.kotlinx.dataframe.columns.ColumnReference
import org.jetbrains.kotlinx.dataframe.columns.ColumnSet
import org.jetbrains.kotlinx.dataframe.columns.ColumnWithPath
import org.jetbrains.kotlinx.dataframe.columns.ColumnsResolver
import org.jetbrains.kotlinx.dataframe.columns.SingleColumn
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver
import org.jetbrains.kotlinx.dataframe.impl.columns.TransformableColumnSet

/**
 * Kotlin requires an explicit override when a class inherits more than one implementation of the
 * same member, and an unqualified super call compiles only if it resolves to a single
 * implementation. Deleting one of these overrides can therefore break compilation. Writing a
 * qualified super<...> changes which supertype's code actually runs.
 */
internal class ToColumnsReceiver : DataFrameReceiver(), ColumnsForAggregateSelectionDsl {

    /**
     * Inside an extension member, the SingleColumn receiver is passed to super implicitly as the
     * extension receiver. Only the ColumnPath and ColumnReference forms of allColsUpTo are
     * restated in this class.
     */
    override fun SingleColumn<*>.allColsUpTo(column: ColumnPath): ColumnSet<*> {
        return super.allColsUpTo(column)
    }

    override fun SingleColumn<*>.allColsUpTo(column: ColumnReference<*>): ColumnSet<*> {
        return super.allColsUpTo(column)
    }

    /**
     * With DeprecationLevel.ERROR, any call that resolves to this overload fails to compile. The
     * ReplaceWith text offers a rewrite to colsAtAnyDepth with a filter: includeGroups = false
     * keeps only columns for which isColumnGroup() is false, while includeGroups = true keeps
     * every column.
     */
    @Deprecated(
        message = "allDfs is deprecated, use colsAtAnyDepth instead. Will be removed in 0.13. ",
        replaceWith = ReplaceWith("this.colsAtAnyDepth { includeGroups || !it.isColumnGroup() }"),
        level = DeprecationLevel.ERROR
    )
    /**
     * The body stays so the inherited declaration is still satisfied, even though code compiled
     * against this type cannot call it without an error. includeGroups is forwarded as given.
     */
    override fun ColumnSet<*>.allDfs(includeGroups: Boolean): ColumnSet<*> {
        return super.allDfs(includeGroups)
    }

    @Deprecated(
        message = "allDfs is deprecated, use colsAtAnyDepth instead. Will be removed in 0.13. ",
        replaceWith = ReplaceWith("this.colsAtAnyDepth { includeGroups || !it.isColumnGroup() }"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Same error-level deprecation as above, for a single column as the starting point.
     */
    override fun SingleColumn<*>.allDfs(includeGroups: Boolean): ColumnSet<*> {
        return super.allDfs(includeGroups)
    }

    @Deprecated(
        message = "allDfs is deprecated, use colsAtAnyDepth instead. Will be removed in 0.13. ",
        replaceWith = ReplaceWith("this.colsAtAnyDepth { includeGroups || !it.isColumnGroup() }"),
        level = DeprecationLevel.ERROR
    )
    /**
     * The String receiver is a column name and is handed on without lookup, so an empty or unknown
     * name reaches super unchanged.
     */
    override fun String.allDfs(includeGroups: Boolean): ColumnSet<*> {
        return super.allDfs(includeGroups)
    }

    @Deprecated(
        message = "allDfs is deprecated, use colsAtAnyDepth instead. Will be removed in 0.13. ",
        replaceWith = ReplaceWith("this.colsAtAnyDepth { includeGroups || !it.isColumnGroup() }"),
        level = DeprecationLevel.ERROR
    )
    /**
     * KProperty form of the same error-level deprecation; the property is not read here, only
     * forwarded.
     */
    override fun KProperty<*>.allDfs(includeGroups: Boolean): ColumnSet<*> {
        return super.allDfs(includeGroups)
    }

    @Deprecated(
        message = "allDfs is deprecated, use colsAtAnyDepth instead. Will be removed in 0.13. ",
        replaceWith = ReplaceWith("this.colsAtAnyDepth { includeGroups || !it.isColumnGroup() }"),
        level = DeprecationLevel.ERROR
    )
    /**
     * ColumnPath form, forwarded with its receiver and flag exactly as received.
     */
    override fun ColumnPath.allDfs(includeGroups: Boolean): ColumnSet<*> {
        return super.allDfs(includeGroups)
    }

    @Deprecated(
        message = "allDfs is deprecated, use colsAtAnyDepth instead. Will be removed in 0.13. ",
        replaceWith = ReplaceWith("this.colsAtAnyDepth { includeGroups || !it.isColumnGroup() }"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Form applied to the DSL itself rather than to a column, with the same replacement text as
     * the other allDfs overloads.
     */
    override fun ColumnsSelectionDsl<*>.allDfs(includeGroups: Boolean): ColumnSet<*> {
        return super.allDfs(includeGroups)
    }

    /**
     * The predicate runs with a ColumnSet receiver and one ColumnWithPath argument. It is
     * forwarded without being invoked, so when and how often it runs is decided by super.
     */
    override fun ColumnsSelectionDsl<*>.allExcept(selector: ColumnSet<*>.(ColumnWithPath<*>) -> Boolean): ColumnSet<*> {
        return super.allExcept(selector)
    }

    /**
     * The spread operator is required here; without it the call would pass the Array<out String>
     * itself where String elements are expected, which does not compile. Calling with no names
     * forwards an empty array, and duplicate names are forwarded as given.
     */
    override fun ColumnsSelectionDsl<*>.allExcept(vararg others: String): ColumnSet<*> {
        return super.allExcept(*others)
    }

    /**
     * Same spread rule as the String form, for properties.
     */
    override fun ColumnsSelectionDsl<*>.allExcept(vararg others: KProperty<*>): ColumnSet<*> {
        return super.allExcept(*others)
    }

    /**
     * Same spread rule, for column paths.
     */
    override fun ColumnsSelectionDsl<*>.allExcept(vararg others: ColumnPath): ColumnSet<*> {
        return super.allExcept(*others)
    }

    /**
     * Same spread rule, for resolvers; any ColumnSet or SingleColumn given here is forwarded
     * without being resolved.
     */
    override fun ColumnsSelectionDsl<*>.allExcept(vararg others: ColumnsResolver<*>): ColumnSet<*> {
        return super.allExcept(*others)
    }

    /**
     * The five allFrom overloads on the DSL receiver differ only in the argument type; each
     * returns whatever ColumnSet super builds.
     */
    override fun ColumnsSelectionDsl<*>.allFrom(column: String): ColumnSet<*> {
        return super.allFrom(column)
    }

    /**
     * The ColumnsSelector is forwarded uninvoked, so it is evaluated only if and when super
     * evaluates it.
     */
    override fun ColumnsSelectionDsl<*>.allFrom(column: ColumnsSelector<*, *>): ColumnSet<*> {
        return super.allFrom(column)
    }

    override fun ColumnsSelectionDsl<*>.allFrom(column: KProperty<*>): ColumnSet<*> {
        return super.allFrom(column)
    }

    override fun ColumnsSelectionDsl<*>.allFrom(column: ColumnPath): ColumnSet<*> {
        return super.allFrom(column)
    }

    override fun ColumnsSelectionDsl<*>.allFrom(column: ColumnReference<*>): ColumnSet<*> {
        return super.allFrom(column)
    }

    /**
     * The allFrom variants on a ColumnSet receiver repeat the same argument types, except that the
     * selector form becomes a per-column lambda.
     */
    override fun ColumnSet<*>.allFrom(column: String): ColumnSet<*> {
        return super.allFrom(column)
    }

    /**
     * The lambda maps a ColumnWithPath to a ColumnReference; it is passed through uncalled.
     */
    override fun ColumnSet<*>.allFrom(column: (ColumnWithPath<*>) -> ColumnReference<*>): ColumnSet<*> {
        return super.allFrom(column)
    }

    override fun ColumnSet<*>.allFrom(column: KProperty<*>): ColumnSet<*> {
        return super.allFrom(column)
    }

    override fun ColumnSet<*>.allFrom(column: ColumnPath): ColumnSet<*> {
        return super.allFrom(column)
    }

    override fun ColumnSet<*>.allFrom(column: ColumnReference<*>): ColumnSet<*> {
        return super.allFrom(column)
    }

    /**
     * DeprecationLevel.WARNING lets calls compile with a warning; the suggested rewrite to allFrom
     * keeps the same argument, so it is a one-to-one rename.
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.allFrom(column)"),
        message = "Use `allFrom()` instead. Will be removed in 0.14.",
    )
    /**
     * String-named form of the deprecated allSince; the name is not checked here.
     */
    override fun ColumnsSelectionDsl<*>.allSince(column: String): ColumnSet<*> {
        return super.allSince(column)
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.allFrom(column)"),
        message = "Use `allFrom()` instead. Will be removed in 0.14.",
    )
    override fun ColumnsSelectionDsl<*>.allSince(column: ColumnPath): ColumnSet<*> {
        return super.allSince(column)
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.allFrom(column)"),
        message = "Use `allFrom()` instead. Will be removed in 0.14.",
    )
    override fun ColumnsSelectionDsl<*>.allSince(column: ColumnReference<*>): ColumnSet<*> {
        return super.allSince(column)
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.allColsFrom(column)"),
        message = "Use `allColsFrom()` instead. Will be removed in 0.14.",
    )
    /**
     * On a SingleColumn receiver the replacement is allColsFrom rather than allFrom, so the
     * rewrite differs from the DSL-receiver overloads.
     */
    override infix fun SingleColumn<*>.allSince(column: String): ColumnSet<*> {
        return super.allSince(column)
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.allColsFrom(column)"),
        message = "Use `allColsFrom()` instead. Will be removed in 0.14.",
    )
    override infix fun SingleColumn<*>.allSince(column: ColumnPath): ColumnSet<*> {
        return super.allSince(column)
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.allColsFrom(column)"),
        message = "Use `allColsFrom()` instead. Will be removed in 0.14.",
    )
    override infix fun SingleColumn<*>.allSince(column: ColumnReference<*>): ColumnSet<*> {
        return super.allSince(column)
    }

    /**
     * Deprecated with a warning; the rewrite to allUpTo keeps the argument unchanged.
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.allUpTo(column)"),
        message = "Use `allUpTo()` instead. Will be removed in 0.14.",
    )
    override fun ColumnsSelectionDsl<*>.allUntil(column: String): ColumnSet<*> {
        return super.allUntil(column)
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.allUpTo(column)"),
        message = "Use `allUpTo()` instead. Will be removed in 0.14.",
    )
    override fun ColumnsSelectionDsl<*>.allUntil(column: ColumnPath): ColumnSet<*> {
        return super.allUntil(column)
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.allUpTo(column)"),
        message = "Use `allUpTo()` instead. Will be removed in 0.14.",
    )
    override fun ColumnsSelectionDsl<*>.allUntil(column: ColumnReference<*>): ColumnSet<*> {
        return super.allUntil(column)
    }

    /**
     * For a SingleColumn receiver the rewrite targets allColsUpTo instead of allUpTo.
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.allColsUpTo(column)"),
        message = "Use `allColsUpTo()` instead. Will be removed in 0.14.",
    )
    override infix fun SingleColumn<*>.allUntil(column: String): ColumnSet<*> {
        return super.allUntil(column)
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.allColsUpTo(column)"),
        message = "Use `allColsUpTo()` instead. Will be removed in 0.14.",
    )
    override infix fun SingleColumn<*>.allUntil(column: ColumnPath): ColumnSet<*> {
        return super.allUntil(column)
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.allColsUpTo(column)"),
        message = "Use `allColsUpTo()` instead. Will be removed in 0.14.",
    )
    override infix fun SingleColumn<*>.allUntil(column: ColumnReference<*>): ColumnSet<*> {
        return super.allUntil(column)
    }

    /**
     * The allUpTo overloads mirror the allFrom ones: five argument forms on the DSL receiver and
     * five on a ColumnSet.
     */
    override fun ColumnsSelectionDsl<*>.allUpTo(column: String): ColumnSet<*> {
        return super.allUpTo(column)
    }

    override fun ColumnsSelectionDsl<*>.allUpTo(column: ColumnsSelector<*, *>): ColumnSet<*> {
        return super.allUpTo(column)
    }

    override fun ColumnsSelectionDsl<*>.allUpTo(column: KProperty<*>): ColumnSet<*> {
        return super.allUpTo(column)
    }

    override fun ColumnsSelectionDsl<*>.allUpTo(column: ColumnPath): ColumnSet<*> {
        return super.allUpTo(column)
    }

    override fun ColumnsSelectionDsl<*>.allUpTo(column: ColumnReference<*>): ColumnSet<*> {
        return super.allUpTo(column)
    }

    override fun ColumnSet<*>.allUpTo(column: String): ColumnSet<*> {
        return super.allUpTo(column)
    }

    /**
     * The reference-producing lambda is forwarded uncalled, the same as in the matching allFrom
     * overload.
     */
    override fun ColumnSet<*>.allUpTo(column: (ColumnWithPath<*>) -> ColumnReference<*>): ColumnSet<*> {
        return super.allUpTo(column)
    }

    override fun ColumnSet<*>.allUpTo(column: KProperty<*>): ColumnSet<*> {
        return super.allUpTo(column)
    }

    override fun ColumnSet<*>.allUpTo(column: ColumnPath): ColumnSet<*> {
        return super.allUpTo(column)
    }

    override fun ColumnSet<*>.allUpTo(column: ColumnReference<*>): ColumnSet<*> {
        return super.allUpTo(column)
    }

    /**
     * There are twelve and overloads, covering three receiver kinds (String, KProperty,
     * ColumnsResolver) times four argument kinds (String, lambda, KProperty, ColumnsResolver).
     * Each returns super's combined ColumnSet.
     */
    override infix fun String.and(other: String): ColumnSet<*> {
        return super.and(other)
    }

    /**
     * The lambda producing a ColumnsResolver is not called here; super decides whether and when to
     * call it.
     */
    override infix fun String.and(other: () -> ColumnsResolver<*>): ColumnSet<*> {
        return super.and(other)
    }

    override infix fun String.and(other: KProperty<*>): ColumnSet<*> {
        return super.and(other)
    }

    override infix fun String.and(other: ColumnsResolver<*>): ColumnSet<*> {
        return super.and(other)
    }

    override infix fun KProperty<*>.and(other: String): ColumnSet<*> {
        return super.and(other)
    }

    override infix fun KProperty<*>.and(other: () -> ColumnsResolver<*>): ColumnSet<*> {
        return super.and(other)
    }

    override infix fun KProperty<*>.and(other: KProperty<*>): ColumnSet<*> {
        return super.and(other)
    }

    override infix fun KProperty<*>.and(other: ColumnsResolver<*>): ColumnSet<*> {
        return super.and(other)
    }

    /**
     * With a resolver on the left, the same four argument kinds are accepted as for the String and
     * KProperty receivers.
     */
    override infix fun ColumnsResolver<*>.and(other: String): ColumnSet<*> {
        return super.and(other)
    }

    override infix fun ColumnsResolver<*>.and(other: () -> ColumnsResolver<*>): ColumnSet<*> {
        return super.and(other)
    }

    override infix fun ColumnsResolver<*>.and(other: KProperty<*>): ColumnSet<*> {
        return super.and(other)
    }

    override infix fun ColumnsResolver<*>.and(other: ColumnsResolver<*>): ColumnSet<*> {
        return super.and(other)
    }

    /**
     * Deprecated with a warning; the predicate runs with a ColumnWithPath receiver, and the result
     * type TransformableColumnSet<Any?> must match the inherited declaration.
     */
    @Deprecated(
        "Use cols {} instead. Will be removed in 0.14.",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.cols(predicate)")
    )
    /**
     * String receiver: the column name is forwarded as given.
     */
    override fun String.children(predicate: ColumnWithPath<*>.() -> Boolean): TransformableColumnSet<Any?> {
        return super.children(predicate)
    }

    @Deprecated(
        "Use cols {} instead. Will be removed in 0.14.",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.cols(predicate)")
    )
    override fun KProperty<*>.children(predicate: ColumnWithPath<*>.() -> Boolean): TransformableColumnSet<Any?> {
        return super.children(predicate)
    }

    @Deprecated(
        "Use cols {} instead. Will be removed in 0.14.",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.cols(predicate)")
    )
    override fun ColumnPath.children(predicate: ColumnWithPath<*>.() -> Boolean): TransformableColumnSet<Any?> {
        return super.children(predicate)
    }

    /**
     * Unlike the other children overloads, the ColumnSet receiver is pointed at colsInGroups, not
     * cols.
     */
    @Deprecated(
        "Use colsInGroups {} instead. Will be removed in 0.14.",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.colsInGroups(predicate)")
    )
    /**
     * The predicate and the ColumnSet receiver are forwarded unchanged.
     */
    override fun ColumnSet<*>.children(predicate: ColumnWithPath<*>.() -> Boolean): TransformableColumnSet<Any?> {
        return super.children(predicate)
    }

    @Deprecated(
        "Use cols {} instead. Will be removed in 0.14.",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("this.cols(predicate)")
    )
    /**
     * SingleColumn receiver, rewritten to cols like the String, KProperty and ColumnPath forms.
     */
    override fun SingleColumn<*>.children(predicate: ColumnWithPath<*>.() -> Boolean): TransformableColumnSet<Any?> {
        return super.children(predicate)
    }

    /**
     * There are nine col overloads: one without a receiver and four each on String and KProperty
     * receivers. Each returns super's ColumnAccessor, and no name is validated here.
     */
    override fun col(name: String): ColumnAccessor<*> {
        return super.col(name)
    }

    /**
     * Both the receiver and the argument are forwarded; how the two are combined is decided by
     * super.
     */
    override fun String.col(name: String): ColumnAccessor<*> {
        return super.col(name)
    }

    override fun String.col(property: KProperty<*>): ColumnAccessor<*> {
        return super.col(property)
    }

    /**
     * An accessor passed as the argument is forwarded as is, without being copied or resolved.
     */
    override fun String.col(col: ColumnAccessor<*>): ColumnAccessor<*> {
        return super.col(col)
    }

    override fun String.col(path: ColumnPath): ColumnAccessor<*> {
        return super.col(path)
    }

    /**
     * The KProperty-receiver forms mirror the String-receiver ones, with the property itself as
     * the receiver.
     */
    override fun KProperty<*>.col(name: String): ColumnAccessor<*> {
        return super.col(name)
    }

    override fun KProperty<*>.col(property: KProperty<*>): ColumnAccessor<*> {
        return super.col(property)
    }

    override fun KProperty<*>.col(col: ColumnAccessor<*>): ColumnAccessor<*> {
        return super.col(col)
    }

    /**
     * The path is forwarded whole, so a path with any number of segments reaches super unchanged.
     */
    override fun KProperty<*>.col(path: ColumnPath): ColumnAccessor<*> {
        return super.col(path)
    }
}
