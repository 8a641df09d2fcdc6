/*
 * Turns a column-selector lambda into a ColumnSet whose columns are chosen only once a context is
 * supplied to the block given to createColumnSet. From that context an anonymous receiver is
 * built. It joins DataFrameReceiver, bound to the context's data frame cast to Any? rows and to
 * the context's unresolved-columns policy, with the ColumnsSelectionDsl interface. Its overrides
 * send each allColsBefore, allColsExcept, allColsFrom, allColsUpTo, allDfs and allExcept overload
 * declared here to the interface's own body through a qualified super call. The selector then runs
 * against that receiver, and its result is resolved in the same context, so the frame and policy
 * seen while selecting are the ones used to resolve.
 */
package org.jetbrains.kotlinx.dataframe.impl.columns

import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlin.reflect.KProperty
import org.jetbrains.kotlinx.dataframe.ColumnSelector
import org.jetbrains.kotlinx.dataframe.ColumnsSelector
import org.jetbrains.kotlinx.dataframe.DataRow
import org.jetbrains.kotlinx.dataframe.api.ColumnsSelectionDsl
import org.jetbrains.kotlinx.dataframe.api.cast
import org.jetbrains.kotlinx.dataframe.columns.ColumnPath
import org.jetbrains.kotlinx.dataframe.columns.ColumnReference
import org.jetbrains.kotlinx.dataframe.columns.ColumnSet
import org.jetbrains.kotlinx.dataframe.columns.ColumnsResolver
import org.jetbrains.kotlinx.dataframe.columns.SingleColumn
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// The selector is invoked on a receiver whose ColumnsSelectionDsl functions
// fall back to the interface's default implementations.
public fun <C> ColumnsSelector<*, C>.toColumnSet(): ColumnSet<C> =
    createColumnSet { context ->
        val receiver = object :
            DataFrameReceiver<Any?>(context.df.cast(), context.unresolvedColumnsPolicy), ColumnsSelectionDsl<Any?> {

            // region allColsBefore

            override fun ColumnPath.allColsBefore(column: ColumnReference<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsBefore(column)

            // The String names the boundary column; the call goes unchanged to the
            // ColumnsSelectionDsl body, so what gets picked is decided there and not by anything
            // DataFrameReceiver supplies.
            public override fun SingleColumn<DataRow<*>>.allColsBefore(column: String): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsBefore(column)

            // Same forwarding for a boundary given as a selector lambda; the lambda is passed on
            // as a value and is not invoked in this override.
            public override fun SingleColumn<DataRow<*>>.allColsBefore(
                column: ColumnSelector<*, *>
            ): ColumnSet<Any?> = super<ColumnsSelectionDsl>.allColsBefore(column)

            // KProperty boundary variant; the property is handed over without being read, so how
            // it maps to a column is left to the interface body.
            public override fun SingleColumn<DataRow<*>>.allColsBefore(column: KProperty<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsBefore(column)

            // ColumnPath boundary variant; the path is passed through as is, nested segments
            // included.
            override fun SingleColumn<DataRow<*>>.allColsBefore(column: ColumnPath): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsBefore(column)

            // ColumnReference boundary variant; with the four overloads above it, this completes
            // the five boundary kinds declared here for a SingleColumn<DataRow<*>> receiver.
            override fun SingleColumn<DataRow<*>>.allColsBefore(column: ColumnReference<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsBefore(column)

            // endregion

            // region allColsExcept

            public override fun String.allColsExcept(
                selector: ColumnsSelector<*, *>
            ): ColumnSet<Any?> = super<ColumnsSelectionDsl>.allColsExcept(selector)

            // ERROR level makes any call that resolves to this overload fail to compile, and the
            // IDE quick fix rewrites the argument into the lambda form given in ReplaceWith.
            @Deprecated(
                message = "This overload is blocked to prevent issues with column accessors. Use the `{}` overload instead.",
                replaceWith = ReplaceWith("allColsExcept { other }"),
                level = DeprecationLevel.ERROR
            )
            // No call can compile against this member, yet it still needs a body as an override,
            // so it forwards like its siblings.
            override fun String.allColsExcept(other: ColumnsResolver<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(other)

            // The vararg array is spread again with the star operator; without it, an Array would
            // be passed where single String values are expected and the call would not compile.
            override fun String.allColsExcept(vararg others: String): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            // Property names are not read here; the spread array reaches the interface body
            // unchanged.
            override fun String.allColsExcept(vararg others: KProperty<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            // Each ColumnPath in the spread array keeps its full nesting when forwarded.
            override fun String.allColsExcept(vararg others: ColumnPath): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            // Vararg ColumnsResolver form, blocked the same way; the suggested rewrite wraps the
            // resolvers with toColumnSet inside the lambda.
            @Deprecated(
                message = "This overload is blocked to prevent issues with column accessors. Use the `{}` overload instead.",
                replaceWith = ReplaceWith("allColsExcept { others.toColumnSet() }"),
                level = DeprecationLevel.ERROR
            )
            // An empty others array is forwarded as empty; what that selects is left to the
            // interface body.
            override fun String.allColsExcept(vararg others: ColumnsResolver<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            // The String-receiver group repeats for KProperty receivers with the same six shapes:
            // selector, single resolver, and varargs of String, KProperty, ColumnPath and
            // resolver.
            override fun KProperty<*>.allColsExcept(
                selector: ColumnsSelector<*, *>
            ): ColumnSet<Any?> = super<ColumnsSelectionDsl>.allColsExcept(selector)

            @Deprecated(
                message = "This overload is blocked to prevent issues with column accessors. Use the `{}` overload instead.",
                replaceWith = ReplaceWith("allColsExcept { other }"),
                level = DeprecationLevel.ERROR
            )
            // Blocked for the same reason as the String-receiver single-resolver form above, with
            // the same lambda rewrite.
            override fun KProperty<*>.allColsExcept(other: ColumnsResolver<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(other)

            // Spread forwarding again; the receiver property and the String names go to the
            // interface body together.
            override fun KProperty<*>.allColsExcept(vararg others: String): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            override fun KProperty<*>.allColsExcept(vararg others: KProperty<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            override fun KProperty<*>.allColsExcept(vararg others: ColumnPath): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            @Deprecated(
                message = "This overload is blocked to prevent issues with column accessors. Use the `{}` overload instead.",
                replaceWith = ReplaceWith("allColsExcept { others.toColumnSet() }"),
                level = DeprecationLevel.ERROR
            )
            // Last KProperty-receiver form, blocked like the other vararg resolver overloads.
            override fun KProperty<*>.allColsExcept(vararg others: ColumnsResolver<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            // ColumnPath receivers get the same six shapes; the receiver path is forwarded without
            // being turned into another column form first.
            override fun ColumnPath.allColsExcept(
                selector: ColumnsSelector<*, *>
            ): ColumnSet<Any?> = super<ColumnsSelectionDsl>.allColsExcept(selector)

            @Deprecated(
                message = "This overload is blocked to prevent issues with column accessors. Use the `{}` overload instead.",
                replaceWith = ReplaceWith("allColsExcept { other }"),
                level = DeprecationLevel.ERROR
            )
            // Single-resolver form for a path receiver, blocked with ERROR level like its
            // siblings.
            override fun ColumnPath.allColsExcept(other: ColumnsResolver<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(other)

            override fun ColumnPath.allColsExcept(vararg others: String): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            override fun ColumnPath.allColsExcept(vararg others: KProperty<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            // Both the receiver and the excluded columns are paths here; all of them reach the
            // interface body unchanged.
            override fun ColumnPath.allColsExcept(vararg others: ColumnPath): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            @Deprecated(
                message = "This overload is blocked to prevent issues with column accessors. Use the `{}` overload instead.",
                replaceWith = ReplaceWith("allColsExcept { others.toColumnSet() }"),
                level = DeprecationLevel.ERROR
            )
            override fun ColumnPath.allColsExcept(vararg others: ColumnsResolver<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            // Receivers that are a single column of DataRow values complete the four receiver
            // kinds for allColsExcept: String, KProperty, ColumnPath and this one.
            override fun SingleColumn<DataRow<*>>.allColsExcept(
                selector: ColumnsSelector<*, *>
            ): ColumnSet<Any?> = super<ColumnsSelectionDsl>.allColsExcept(selector)

            @Deprecated(
                message = "This overload is blocked to prevent issues with column accessors. Use the `{}` overload instead.",
                replaceWith = ReplaceWith("allColsExcept { other }"),
                level = DeprecationLevel.ERROR
            )
            // Blocked single-resolver form for the row-column receiver; a call that resolves here
            // fails to compile.
            override fun SingleColumn<DataRow<*>>.allColsExcept(other: ColumnsResolver<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(other)

            override fun SingleColumn<DataRow<*>>.allColsExcept(vararg others: String): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            override fun SingleColumn<DataRow<*>>.allColsExcept(vararg others: KProperty<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            // The vararg is spread before forwarding, as in the other ColumnPath vararg overloads.
            override fun SingleColumn<DataRow<*>>.allColsExcept(vararg other: ColumnPath): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*other)

            @Deprecated(
                message = "This overload is blocked to prevent issues with column accessors. Use the `{}` overload instead.",
                replaceWith = ReplaceWith("allColsExcept { others.toColumnSet() }"),
                level = DeprecationLevel.ERROR
            )
            // Final allColsExcept overload, blocked and forwarded like the other resolver varargs.
            override fun SingleColumn<DataRow<*>>.allColsExcept(vararg others: ColumnsResolver<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsExcept(*others)

            // endregion

            override fun String.allColsFrom(column: String): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            // allColsFrom follows a grid of four receiver kinds times five boundary kinds (String,
            // selector, KProperty, ColumnPath, ColumnReference); this group starts at a String
            // receiver.
            public override fun String.allColsFrom(
                column: ColumnSelector<*, *>
            ): ColumnSet<Any?> = super<ColumnsSelectionDsl>.allColsFrom(column)

            public override fun String.allColsFrom(column: KProperty<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            override fun String.allColsFrom(column: ColumnPath): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            override fun String.allColsFrom(column: ColumnReference<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            // KProperty-receiver group of the same five boundary kinds, each a plain qualified
            // super call.
            override fun KProperty<*>.allColsFrom(column: String): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            public override fun KProperty<*>.allColsFrom(
                column: ColumnSelector<*, *>
            ): ColumnSet<Any?> = super<ColumnsSelectionDsl>.allColsFrom(column)

            public override fun KProperty<*>.allColsFrom(column: KProperty<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            override fun KProperty<*>.allColsFrom(column: ColumnPath): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            override fun KProperty<*>.allColsFrom(column: ColumnReference<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            // ColumnPath-receiver group; a mix of path receiver and path boundary still resolves
            // to a single forwarding call.
            override fun ColumnPath.allColsFrom(column: String): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            public override fun ColumnPath.allColsFrom(
                column: ColumnSelector<*, *>
            ): ColumnSet<Any?> = super<ColumnsSelectionDsl>.allColsFrom(column)

            public override fun ColumnPath.allColsFrom(column: KProperty<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            override fun ColumnPath.allColsFrom(column: ColumnPath): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            override fun ColumnPath.allColsFrom(column: ColumnReference<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            // The row-column receiver group closes the allColsFrom grid at twenty overloads in
            // all.
            override fun SingleColumn<DataRow<*>>.allColsFrom(column: String): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            public override fun SingleColumn<DataRow<*>>.allColsFrom(
                column: ColumnSelector<*, *>
            ): ColumnSet<Any?> = super<ColumnsSelectionDsl>.allColsFrom(column)

            public override fun SingleColumn<DataRow<*>>.allColsFrom(column: KProperty<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            override fun SingleColumn<DataRow<*>>.allColsFrom(column: ColumnPath): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            // The ColumnReference boundary on a row-column receiver is forwarded like the other
            // nineteen allColsFrom forms.
            override fun SingleColumn<DataRow<*>>.allColsFrom(column: ColumnReference<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsFrom(column)

            // region allColsUpTo

            override fun String.allColsUpTo(column: String): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            // allColsUpTo uses the same four-by-five grid as allColsFrom; only the called
            // interface member differs.
            public override fun String.allColsUpTo(
                column: ColumnSelector<*, *>
            ): ColumnSet<Any?> = super<ColumnsSelectionDsl>.allColsUpTo(column)

            public override fun String.allColsUpTo(column: KProperty<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            override fun String.allColsUpTo(column: ColumnPath): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            override fun String.allColsUpTo(column: ColumnReference<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            // KProperty-receiver group for allColsUpTo, forwarded boundary by boundary.
            override fun KProperty<*>.allColsUpTo(column: String): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            public override fun KProperty<*>.allColsUpTo(
                column: ColumnSelector<*, *>
            ): ColumnSet<Any?> = super<ColumnsSelectionDsl>.allColsUpTo(column)

            public override fun KProperty<*>.allColsUpTo(column: KProperty<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            override fun KProperty<*>.allColsUpTo(column: ColumnPath): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            override fun KProperty<*>.allColsUpTo(column: ColumnReference<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            // ColumnPath-receiver group for allColsUpTo.
            override fun ColumnPath.allColsUpTo(column: String): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            public override fun ColumnPath.allColsUpTo(
                column: ColumnSelector<*, *>
            ): ColumnSet<Any?> = super<ColumnsSelectionDsl>.allColsUpTo(column)

            public override fun ColumnPath.allColsUpTo(column: KProperty<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            override fun ColumnPath.allColsUpTo(column: ColumnPath): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            override fun ColumnPath.allColsUpTo(column: ColumnReference<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            // Row-column receiver group, the last of the four allColsUpTo receiver kinds.
            override fun SingleColumn<DataRow<*>>.allColsUpTo(column: String): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            public override fun SingleColumn<DataRow<*>>.allColsUpTo(
                column: ColumnSelector<*, *>
            ): ColumnSet<Any?> = super<ColumnsSelectionDsl>.allColsUpTo(column)

            public override fun SingleColumn<DataRow<*>>.allColsUpTo(column: KProperty<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            override fun SingleColumn<DataRow<*>>.allColsUpTo(column: ColumnPath): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            // Forwarded like the nineteen other allColsUpTo overloads; the reference is not
            // resolved in this override.
            override fun SingleColumn<DataRow<*>>.allColsUpTo(column: ColumnReference<*>): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allColsUpTo(column)

            // endregion

            @Deprecated(
                message = "allDfs is deprecated, use colsAtAnyDepth instead. Will be removed in 0.13. ",
                replaceWith = ReplaceWith(
                    "this.colsAtAnyDepth { includeGroups || !it.isColumnGroup() }"
                ),
                level = DeprecationLevel.ERROR
            )
            // The includeGroups flag goes through untouched; the ReplaceWith text turns it into a
            // colsAtAnyDepth filter, so with false a column group fails the test and only
            // non-group columns stay, while with true every column passes.
            public override fun String.allDfs(includeGroups: Boolean): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allDfs(includeGroups)

            @Deprecated(
                message = "allDfs is deprecated, use colsAtAnyDepth instead. Will be removed in 0.13. ",
                replaceWith = ReplaceWith(
                    "this.colsAtAnyDepth { includeGroups || !it.isColumnGroup() }"
                ),
                level = DeprecationLevel.ERROR
            )
            // Same blocked allDfs form for a KProperty receiver.
            public override fun KProperty<*>.allDfs(includeGroups: Boolean): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allDfs(includeGroups)

            @Deprecated(
                message = "allDfs is deprecated, use colsAtAnyDepth instead. Will be removed in 0.13. ",
                replaceWith = ReplaceWith(
                    "this.colsAtAnyDepth { includeGroups || !it.isColumnGroup() }"
                ),
                level = DeprecationLevel.ERROR
            )
            // A ColumnsSelectionDsl receiver lets the call start from the DSL itself rather than
            // from a named column.
            public override fun ColumnsSelectionDsl<*>.allDfs(includeGroups: Boolean): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allDfs(includeGroups)

            @Deprecated(
                message = "allDfs is deprecated, use colsAtAnyDepth instead. Will be removed in 0.13. ",
                replaceWith = ReplaceWith(
                    "this.colsAtAnyDepth { includeGroups || !it.isColumnGroup() }"
                ),
                level = DeprecationLevel.ERROR
            )
            // Path-receiver allDfs, blocked with ERROR level and forwarded like the others.
            public override fun ColumnPath.allDfs(includeGroups: Boolean): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allDfs(includeGroups)

            @Deprecated(
                message = "allDfs is deprecated, use colsAtAnyDepth instead. Will be removed in 0.13. ",
                replaceWith = ReplaceWith(
                    "this.colsAtAnyDepth { includeGroups || !it.isColumnGroup() }"
                ),
                level = DeprecationLevel.ERROR
            )
            // ColumnSet receiver form; the existing set is passed as the receiver of the interface
            // call.
            public override fun ColumnSet<*>.allDfs(includeGroups: Boolean): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allDfs(includeGroups)

            @Deprecated(
                message = "allDfs is deprecated, use colsAtAnyDepth instead. Will be removed in 0.13. ",
                replaceWith = ReplaceWith(
                    "this.colsAtAnyDepth { includeGroups || !it.isColumnGroup() }"
                ),
                level = DeprecationLevel.ERROR
            )
            // Row-column receiver form, the last of the six allDfs receiver kinds declared here.
            public override fun SingleColumn<DataRow<*>>.allDfs(includeGroups: Boolean): ColumnSet<Any?> =
                super<ColumnsSelectionDsl>.allDfs(includeGroups)

            // Generic in T, so the selector's row type must match that of the DSL it is called on;
            // unlike most members here, it returns ColumnSet<*>.
            public override fun <T> ColumnsSelectionDsl<T>.allExcept(
                selector: ColumnsSelector<T, *>
            ): ColumnSet<*> = super<ColumnsSelectionDsl>.allExcept(selector)

            // String-vararg allExcept; the names are spread into the interface call as in the
            // vararg overloads above.
            public override fun ColumnsSelectionDsl<*>.allExcept(vararg others: String): ColumnSet<*> =
                super<ColumnsSelectionDsl>.allExcept(*others)
        }

        // The selector's row type is star-projected, so it cannot be invoked until cast; the
        // unchecked cast to Any? rows matches the receiver, which is both DataFrameReceiver<Any?>
        // and ColumnsSelectionDsl<Any?>. The receiver is passed as both this and the lambda's
        // argument, so code using either form reaches the same object. The returned resolver is
        // then resolved against the context that built the receiver.
        @Suppress("UNCHECKED_CAST")
        (this@toColumnSet as ColumnsSelector<Any?, C>)(receiver, receiver).resolve(context)
    }
