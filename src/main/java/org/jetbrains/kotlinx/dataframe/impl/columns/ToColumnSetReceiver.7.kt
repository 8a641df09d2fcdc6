package org.jetbrains.kotlinx.dataframe.impl.columns

import kotlin.jvm.functions.Function1
import kotlin.ranges.IntRange
import kotlin.reflect.KProperty
import org.jetbrains.kotlinx.dataframe.api.ColumnsSelectionDsl
import org.jetbrains.kotlinx.dataframe.columns.ColumnAccessor
import org.jetbrains.kotlinx.dataframe.columns.ColumnPath
import org.jetbrains.kotlinx.dataframe.columns.ColumnReference
import org.jetbrains.kotlinx.dataframe.columns.ColumnSet
import org.jetbrains.kotlinx.dataframe.columns.SingleColumn
import org.jetbrains.kotlinx.dataframe.impl.DataFrameReceiver

// Receiver class that implements ColumnsSelectionDsl.
// It forwards each selection overload (colGroup, colUnTyped, cols and related helpers)
// to the interface's default implementation.
class ToColumnSetReceiver : DataFrameReceiver(), ColumnsSelectionDsl<Any?> {

  /**
   * Every member below has the same shape: an override whose body is one call qualified with
   * super<ColumnsSelectionDsl>, so the interface's own implementation runs instead of anything
   * reachable through DataFrameReceiver. The qualifier matters because the class has both a
   * superclass and this interface as supertypes, and an unqualified super would be ambiguous
   * wherever both supply the member. For the ColumnAccessor<*> receiver, colGroup takes a
   * property, an accessor or a path, and each returns ColumnAccessor<*>.
   */
  override fun ColumnAccessor<*>.colGroup(property: KProperty<*>): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroup(property)

  override fun ColumnAccessor<*>.colGroup(colGroup: ColumnAccessor<*>): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroup(colGroup)

  override fun ColumnAccessor<*>.colGroup(path: ColumnPath): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroup(path)

  /**
   * This receiver-less form takes only a ColumnPath and returns ColumnAccessor<*>. The
   * receiver-less colGroupUnTyped and colUnTyped path forms further down follow the same pattern.
   */
  override fun colGroup(path: ColumnPath): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroup(path)

  /**
   * The ColumnPath receiver takes a name as well as the property, accessor and path forms that the
   * ColumnAccessor receiver above accepts. It also gets an index form further down.
   */
  override fun ColumnPath.colGroup(name: String): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroup(name)

  override fun ColumnPath.colGroup(property: KProperty<*>): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroup(property)

  override fun ColumnPath.colGroup(colGroup: ColumnAccessor<*>): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroup(colGroup)

  override fun ColumnPath.colGroup(path: ColumnPath): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroup(path)

  /**
   * Overloads taking an Int index return SingleColumn<*> instead of ColumnAccessor<*>. The index
   * is passed on unchanged, and this class adds no range check of its own for negative or
   * too-large values.
   */
  override fun String.colGroup(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroup(index)

  /**
   * The receiver-less property form returns SingleColumn<*>, while the receiver-less path form
   * above returns ColumnAccessor<*>. Callers that need an accessor cannot swap one argument kind
   * for the other without the result type changing.
   */
  override fun colGroup(property: KProperty<*>): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroup(property)

  override fun KProperty<*>.colGroup(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroup(index)

  /**
   * Here the receiver is a ColumnsSelectionDsl<*>, so the index form can be written on a DSL value
   * other than this one. The result is still SingleColumn<*>.
   */
  override fun ColumnsSelectionDsl<*>.colGroup(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroup(index)

  override fun ColumnPath.colGroup(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroup(index)

  override fun ColumnSet<*>.colGroup(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroup(index)

  /**
   * The SingleColumn<*> receiver gets every argument kind: index, name, property, accessor and
   * path. All five return SingleColumn<*> rather than ColumnAccessor<*>.
   */
  override fun SingleColumn<*>.colGroup(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroup(index)

  override fun SingleColumn<*>.colGroup(name: String): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroup(name)

  override fun SingleColumn<*>.colGroup(property: KProperty<*>): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroup(property)

  override fun SingleColumn<*>.colGroup(colGroup: ColumnAccessor<*>): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroup(colGroup)

  override fun SingleColumn<*>.colGroup(path: ColumnPath): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroup(path)

  /**
   * Every colGroupDataRowKProperty overload takes a KProperty<*> argument. The String,
   * KProperty<*>, ColumnAccessor<*> and ColumnPath receivers yield ColumnAccessor<*>, while the
   * receiver-less and SingleColumn<*> forms at the end yield SingleColumn<*>.
   */
  override fun String.colGroupDataRowKProperty(property: KProperty<*>): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroupDataRowKProperty(property)

  override fun KProperty<*>.colGroupDataRowKProperty(property: KProperty<*>): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroupDataRowKProperty(property)

  override fun ColumnAccessor<*>.colGroupDataRowKProperty(property: KProperty<*>): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroupDataRowKProperty(property)

  override fun ColumnPath.colGroupDataRowKProperty(property: KProperty<*>): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroupDataRowKProperty(property)

  override fun colGroupDataRowKProperty(property: KProperty<*>): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroupDataRowKProperty(property)

  override fun SingleColumn<*>.colGroupDataRowKProperty(property: KProperty<*>): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroupDataRowKProperty(property)

  /**
   * colGroupUnTyped keeps the colGroup pattern for return types. Name and path arguments give
   * ColumnAccessor<*> unless the receiver is SingleColumn<*>, and index arguments always give
   * SingleColumn<*>.
   */
  override fun colGroupUnTyped(name: String): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(name)

  override fun String.colGroupUnTyped(name: String): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(name)

  override fun String.colGroupUnTyped(path: ColumnPath): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(path)

  override fun KProperty<*>.colGroupUnTyped(name: String): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(name)

  override fun KProperty<*>.colGroupUnTyped(path: ColumnPath): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(path)

  override fun ColumnAccessor<*>.colGroupUnTyped(name: String): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(name)

  override fun ColumnAccessor<*>.colGroupUnTyped(path: ColumnPath): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(path)

  override fun colGroupUnTyped(path: ColumnPath): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(path)

  override fun ColumnPath.colGroupUnTyped(name: String): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(name)

  override fun ColumnPath.colGroupUnTyped(path: ColumnPath): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(path)

  /**
   * The index forms of colGroupUnTyped cover the String, KProperty<*>, ColumnsSelectionDsl<*>,
   * ColumnPath and SingleColumn<*> receivers. Each passes the Int through untouched and returns
   * SingleColumn<*>.
   */
  override fun String.colGroupUnTyped(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(index)

  override fun KProperty<*>.colGroupUnTyped(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(index)

  override fun ColumnsSelectionDsl<*>.colGroupUnTyped(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(index)

  override fun ColumnPath.colGroupUnTyped(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(index)

  override fun SingleColumn<*>.colGroupUnTyped(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(index)

  /**
   * Unlike the String, KProperty<*>, ColumnAccessor<*> and ColumnPath receivers, a SingleColumn<*>
   * receiver returns SingleColumn<*> even for a name or path argument.
   */
  override fun SingleColumn<*>.colGroupUnTyped(name: String): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(name)

  override fun SingleColumn<*>.colGroupUnTyped(path: ColumnPath): SingleColumn<*> = super<ColumnsSelectionDsl>.colGroupUnTyped(path)

  /**
   * colGroups takes its filter as Function1<ColumnWithParent<*>, Boolean>, the function interface
   * behind a Kotlin lambda of type (ColumnWithParent<*>) -> Boolean, so an ordinary lambda can be
   * passed. The result type is TransformableColumnSet<*> rather than ColumnSet<*>. This class
   * never calls the filter itself and only hands the object on.
   */
  override fun String.colGroups(filter: Function1<ColumnWithParent<*>, Boolean>): TransformableColumnSet<*> = super<ColumnsSelectionDsl>.colGroups(filter)

  override fun KProperty<*>.colGroups(filter: Function1<ColumnWithParent<*>, Boolean>): TransformableColumnSet<*> = super<ColumnsSelectionDsl>.colGroups(filter)

  override fun ColumnsSelectionDsl<*>.colGroups(filter: Function1<ColumnWithParent<*>, Boolean>): TransformableColumnSet<*> = super<ColumnsSelectionDsl>.colGroups(filter)

  override fun ColumnPath.colGroups(filter: Function1<ColumnWithParent<*>, Boolean>): TransformableColumnSet<*> = super<ColumnsSelectionDsl>.colGroups(filter)

  /**
   * colGroups is declared for six receiver kinds in all: String, KProperty<*>,
   * ColumnsSelectionDsl<*>, ColumnPath, ColumnSet<*> and SingleColumn<*>.
   */
  override fun ColumnSet<*>.colGroups(filter: Function1<ColumnWithParent<*>, Boolean>): TransformableColumnSet<*> = super<ColumnsSelectionDsl>.colGroups(filter)

  override fun SingleColumn<*>.colGroups(filter: Function1<ColumnWithParent<*>, Boolean>): TransformableColumnSet<*> = super<ColumnsSelectionDsl>.colGroups(filter)

  /**
   * colUnTyped repeats the colGroupUnTyped overload set receiver for receiver and argument for
   * argument, with the same return types. The two families therefore accept exactly the same call
   * shapes.
   */
  override fun colUnTyped(name: String): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colUnTyped(name)

  override fun String.colUnTyped(name: String): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colUnTyped(name)

  override fun String.colUnTyped(path: ColumnPath): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colUnTyped(path)

  override fun KProperty<*>.colUnTyped(name: String): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colUnTyped(name)

  override fun KProperty<*>.colUnTyped(path: ColumnPath): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colUnTyped(path)

  override fun ColumnAccessor<*>.colUnTyped(name: String): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colUnTyped(name)

  override fun ColumnAccessor<*>.colUnTyped(path: ColumnPath): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colUnTyped(path)

  override fun colUnTyped(path: ColumnPath): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colUnTyped(path)

  override fun ColumnPath.colUnTyped(name: String): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colUnTyped(name)

  override fun ColumnPath.colUnTyped(path: ColumnPath): ColumnAccessor<*> = super<ColumnsSelectionDsl>.colUnTyped(path)

  /**
   * As in colGroupUnTyped, the index forms of colUnTyped return SingleColumn<*> and leave the Int
   * as given.
   */
  override fun String.colUnTyped(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colUnTyped(index)

  override fun KProperty<*>.colUnTyped(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colUnTyped(index)

  override fun ColumnsSelectionDsl<*>.colUnTyped(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colUnTyped(index)

  override fun ColumnPath.colUnTyped(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colUnTyped(index)

  override fun SingleColumn<*>.colUnTyped(index: Int): SingleColumn<*> = super<ColumnsSelectionDsl>.colUnTyped(index)

  override fun SingleColumn<*>.colUnTyped(name: String): SingleColumn<*> = super<ColumnsSelectionDsl>.colUnTyped(name)

  override fun SingleColumn<*>.colUnTyped(path: ColumnPath): SingleColumn<*> = super<ColumnsSelectionDsl>.colUnTyped(path)

  /**
   * The index form of cols splits the first index from the rest, so at least one index must be
   * supplied, and no index overload in this class accepts an empty list. The spread operator turns
   * the IntArray back into separate vararg values, because the array on its own would not
   * type-check as Int. For example, "a".cols(0, 2, 5) arrives as firstIndex = 0 and otherIndices =
   * [2, 5], and is forwarded as cols(0, 2, 5).
   */
  override fun String.cols(firstIndex: Int, vararg otherIndices: Int): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstIndex, *otherIndices)

  override fun String.cols(firstCol: String, vararg otherCols: String): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  /**
   * The IntRange is forwarded as is. An empty range such as 3..2 is neither rejected nor adjusted
   * by this class.
   */
  override fun String.cols(range: IntRange): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(range)

  /**
   * The property, path and reference forms use the same first-plus-vararg split as the name form.
   * The rest arrives as an Array and is spread back, so the first element is sent once and is not
   * repeated.
   */
  override fun String.cols(firstCol: KProperty<*>, vararg otherCols: KProperty<*>): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun String.cols(firstCol: ColumnPath, vararg otherCols: ColumnPath): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun String.cols(firstCol: ColumnReference<*>, vararg otherCols: ColumnReference<*>): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  /**
   * The KProperty<*> receiver has the same six cols shapes as the String receiver: indices, names,
   * range, properties, paths and references.
   */
  override fun KProperty<*>.cols(firstIndex: Int, vararg otherIndices: Int): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstIndex, *otherIndices)

  override fun KProperty<*>.cols(firstCol: String, vararg otherCols: String): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun KProperty<*>.cols(range: IntRange): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(range)

  override fun KProperty<*>.cols(firstCol: KProperty<*>, vararg otherCols: KProperty<*>): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun KProperty<*>.cols(firstCol: ColumnPath, vararg otherCols: ColumnPath): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun KProperty<*>.cols(firstCol: ColumnReference<*>, vararg otherCols: ColumnReference<*>): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  /**
   * The ColumnsSelectionDsl<*> receiver also covers all six cols shapes, each returning
   * ColumnSet<*>.
   */
  override fun ColumnsSelectionDsl<*>.cols(firstIndex: Int, vararg otherIndices: Int): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstIndex, *otherIndices)

  override fun ColumnsSelectionDsl<*>.cols(firstCol: String, vararg otherCols: String): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun ColumnsSelectionDsl<*>.cols(range: IntRange): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(range)

  override fun ColumnsSelectionDsl<*>.cols(firstCol: KProperty<*>, vararg otherCols: KProperty<*>): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun ColumnsSelectionDsl<*>.cols(firstCol: ColumnPath, vararg otherCols: ColumnPath): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun ColumnsSelectionDsl<*>.cols(firstCol: ColumnReference<*>, vararg otherCols: ColumnReference<*>): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun ColumnPath.cols(firstIndex: Int, vararg otherIndices: Int): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstIndex, *otherIndices)

  override fun ColumnPath.cols(firstCol: String, vararg otherCols: String): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun ColumnPath.cols(range: IntRange): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(range)

  override fun ColumnPath.cols(firstCol: KProperty<*>, vararg otherCols: KProperty<*>): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun ColumnPath.cols(firstCol: ColumnPath, vararg otherCols: ColumnPath): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun ColumnPath.cols(firstCol: ColumnReference<*>, vararg otherCols: ColumnReference<*>): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  /**
   * In this class the ColumnSet<*> receiver gets only the index and range forms of cols. The name,
   * property, path and reference forms are declared only for the other receiver kinds.
   */
  override fun ColumnSet<*>.cols(firstIndex: Int, vararg otherIndices: Int): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstIndex, *otherIndices)

  override fun ColumnSet<*>.cols(range: IntRange): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(range)

  /**
   * The SingleColumn<*> receiver again covers all six cols shapes.
   */
  override fun SingleColumn<*>.cols(firstIndex: Int, vararg otherIndices: Int): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstIndex, *otherIndices)

  override fun SingleColumn<*>.cols(firstCol: String, vararg otherCols: String): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun SingleColumn<*>.cols(range: IntRange): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(range)

  override fun SingleColumn<*>.cols(firstCol: KProperty<*>, vararg otherCols: KProperty<*>): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun SingleColumn<*>.cols(firstCol: ColumnPath, vararg otherCols: ColumnPath): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  override fun SingleColumn<*>.cols(firstCol: ColumnReference<*>, vararg otherCols: ColumnReference<*>): ColumnSet<*> = super<ColumnsSelectionDsl>.cols(firstCol, *otherCols)

  /**
   * The predicate forms of cols return TransformableColumnSet<*>, like colGroups, rather than
   * ColumnSet<*>. They are declared here only for the String, KProperty<*> and
   * ColumnsSelectionDsl<*> receivers, so a ColumnPath, ColumnSet<*> or SingleColumn<*> receiver
   * has no predicate-based cols override in this class.
   */
  override fun String.cols(predicate: Function1<ColumnWithParent<*>, Boolean>): TransformableColumnSet<*> = super<ColumnsSelectionDsl>.cols(predicate)

  override fun KProperty<*>.cols(predicate: Function1<ColumnWithParent<*>, Boolean>): TransformableColumnSet<*> = super<ColumnsSelectionDsl>.cols(predicate)

  override fun ColumnsSelectionDsl<*>.cols(predicate: Function1<ColumnWithParent<*>, Boolean>): TransformableColumnSet<*> = super<ColumnsSelectionDsl>.cols(predicate)
}
