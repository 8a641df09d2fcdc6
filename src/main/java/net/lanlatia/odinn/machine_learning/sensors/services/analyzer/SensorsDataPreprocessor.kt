/*
 * Turns a list of SensorData readings into a 1 × rows × channels Float tensor. preprocessData
 * builds a DataFrame from the readings, converts the chosen sensor columns to Double, min-max
 * scales each of them, then copies them as Float into a Multik matrix and adds a leading axis. The
 * column list, fixed by the SensorDataType given at construction, decides both which fields are
 * kept and their order along the last axis.
 */
package net.lanlatia.odinn.machine_learning.sensors.services.analyzer

import net.lanlatia.odinn.machine_learning.sensors.domain.model.SensorData
import org.jetbrains.kotlinx.dataframe.DataFrame
import org.jetbrains.kotlinx.dataframe.api.add
import org.jetbrains.kotlinx.dataframe.api.convert
import org.jetbrains.kotlinx.dataframe.api.convertToDouble
import org.jetbrains.kotlinx.dataframe.api.convertToFloat
import org.jetbrains.kotlinx.dataframe.api.getColumns
import org.jetbrains.kotlinx.dataframe.api.maxOrNull
import org.jetbrains.kotlinx.dataframe.api.minOrNull
import org.jetbrains.kotlinx.dataframe.api.select
import org.jetbrains.kotlinx.dataframe.api.toDataFrame
import org.jetbrains.kotlinx.dataframe.api.toDouble
import org.jetbrains.kotlinx.dataframe.api.with
import org.jetbrains.kotlinx.dataframe.columns.toColumnSet
import org.jetbrains.kotlinx.multik.api.d2arrayIndices
import org.jetbrains.kotlinx.multik.api.mk
import org.jetbrains.kotlinx.multik.ndarray.operations.toListD3

class SensorsDataPreprocessor(dataType: SensorDataType) {
    companion object {
        const val TAIL = 200

        private val columnsAccelerometer = listOf(
            SensorData::accelerometerX.name,
            SensorData::accelerometerY.name,
            SensorData::accelerometerZ.name
        )

        private val columnsGyroscope = listOf(
            SensorData::gyroscopeX.name,
            SensorData::gyroscopeY.name,
            SensorData::gyroscopeZ.name
        )
    }

    /**
     * MERGED puts the three accelerometer axes before the three gyroscope axes, so each innermost
     * array holds six values in that order.
     */
    private val columns = when (dataType) {
        SensorDataType.GYROSCOPE -> columnsGyroscope
        SensorDataType.ACCELEROMETER -> columnsAccelerometer
        SensorDataType.MERGED -> columnsAccelerometer + columnsGyroscope
    }

    private val dimensions = columns.size

    fun preprocessData(data: List<SensorData>): Array<Array<Array<Float>>> {
        val df = buildDataFrame(data)
        val normalizedDataFrame = normalizeDataFrame(df)
        return convertToArray(normalizedDataFrame)
    }

    /**
     * For 200 MERGED readings the result has shape [1][200][6]: one batch entry, one row per
     * reading, one value per column.
     */
    private fun convertToArray(df: DataFrame<*>): Array<Array<Array<Float>>> {
        val sensorDf = df.select { columns.toColumnSet() }
            .let { sensorDf ->
                var floatDf = DataFrame.emptyOf<Float>()
                // Only the selected sensor columns are carried over, each converted to Float,
                // which the cast in the matrix lambda below depends on.
                for (element in sensorDf.columns()) {
                    val column = element.convertToFloat()
                    floatDf = floatDf.add(column)
                }
                floatDf
            }

        // Each cell is looked up by row index and column name, so column j of the matrix always
        // follows the order of columns.
        val d2Array = mk.d2arrayIndices(
            sensorDf.rowsCount(), dimensions
        ) { i, j -> sensorDf[i][columns[j]] as Float }

        // rows × dimensions elements fill 1 × rows × dimensions exactly, so the reshape only adds
        // the batch axis.
        val d3Array = d2Array.reshape(
            1, sensorDf.rowsCount(), dimensions
        )

        val list = d3Array.toListD3()

        return list.map { innerList ->
            innerList.map { nestedList ->
                nestedList.toTypedArray()
            }.toTypedArray()
        }.toTypedArray()
    }

    private fun buildDataFrame(data: List<SensorData>): DataFrame<*> {
        return data.toDataFrame()
    }

    private fun normalizeDataFrame(df: DataFrame<*>): DataFrame<*> {
        // Sensor columns become Double first so normalize can do floating arithmetic; other
        // SensorData fields pass through and are dropped later in convertToArray.
        return normalize(df.convert(*columns.toTypedArray()).toDouble())
    }

    // Min-max scaling per sensor column; min and max are fallbacks for columns without values
    private fun normalize(
        df: DataFrame<*>,
        min: Double = 0.0,
        max: Double = 1.0
    ): DataFrame<*> {
        // Each pass rebinds normalizedDf, so the returned frame has every sensor column scaled
        // once.
        var normalizedDf = df
        df.getColumns { columns.toColumnSet() }.forEach { column ->
            val columnCasted = normalizedDf[column].convertToDouble()

            val currentMin = columnCasted.minOrNull() ?: min
            val currentMax = columnCasted.maxOrNull() ?: max
            // Example: min 2, max 6 and value 5 give (5 - 2) / 4 = 0.75. A constant column has
            // range 0 and is divided by 1 instead, so its cells become 0.
            val range = (currentMax - currentMin).takeIf { it != 0.0 } ?: 1.0

            normalizedDf = normalizedDf.convert {
                column()
            }.with {
                (it as Double - currentMin) / range
            }
        }

        return normalizedDf
    }
}
