/*
 * Turns text chunks from a thermal sensor serial stream into a 32 by 24 colour bitmap, which it
 * publishes through a StateFlow. pushData buffers text until a chunk contains one of the marker
 * phrases, and that chunk makes the buffered text be parsed as the previous frame. A frame of
 * exactly 768 whitespace-separated readings is mapped to colours in the shared pixels grid and
 * then copied into a new Bitmap. The text, the tokens and the bitmap are published together.
 * updateIsWork must turn processing on before any data is accepted.
 */
package net.lanlatia.odinn.helmet.serial.thermal

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import net.lanlatia.odinn.common.core.StateStore
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.helmet.serial.thermal.model.ThermalImagerDataState
import timber.log.Timber

/**
 * Interactor for thermal imager
 */
@Singleton
class ThermalImagerInteractor @Inject constructor(@ApplicationScopeIO val appScope: CoroutineScope) {

    private val stateStore = StateStore(ThermalImagerDataState.INITIAL)
    val state: StateFlow<ThermalImagerDataState> = stateStore.stateFlow

    private val stringBuilder: StringBuilder = StringBuilder()

    /**
     * Colour for each cell, indexed as [x][y]; it persists across frames, so a cell whose reading
     * fails to parse keeps an earlier colour.
     */
    private val pixels = Array(32) { Array(24) { IntArray(3) } }

    private val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)

    init {
        Timber.d("init")
    }

    fun pushData(data: String) {
        // Chunks are dropped while processing is off or while a frame is being converted.
        if (!stateStore.value.isWork) return
        if (stateStore.value.isCalculate) return
        // Uppercasing makes the marker match case-insensitive; the marker chunk itself is never
        // buffered.
        val dataUpperCase = data.uppercase()
        if (
            dataUpperCase.contains(IR_ARRAY_PRINT_AT) ||
            dataUpperCase.contains(IR_ARRAY_PRINT_FRAME)
        ) {
            getPrevFrameAndSetToCurrentState()
        } else {
            stringBuilder.append(data)
        }
    }

    private fun getPrevFrameAndSetToCurrentState() {
        Timber.d("getPrevFrameAndSetToCurrentState")
        // An empty buffer, as at the first marker after start, means there is no frame to process.
        if (stringBuilder.isEmpty()) return
        // Trimming stops leading or trailing whitespace from adding empty tokens to the split,
        // which would push a full frame past 768.
        val finalString: String = stringBuilder
            .toString()
            .trimStart()
            .toString()
            .trimEnd()
            .toString()

        countImageFrameData(finalString)
        stringBuilder.clear()
    }

    private fun countImageFrameData(finalString: String) {
        val imageFrame = finalString
        val arrayString = finalString.split(Regex("\\s+"))
        val arraySize = arrayString.size
        Timber.d("countImageFrameData imageFrame arraySize - $arraySize")
        // Only a complete frame is used; any other count is dropped, and the caller still clears
        // the buffer.
        if (arraySize == ARRAY_CORRECT_SIZE) {
            stateStore.updateState { state -> state.copy(isCalculate = true) }
            val imageFrameList = arrayString
            // If conversion throws, the bitmap is null but the text and tokens are still
            // published.
            val imageBitmap = try {
                temperatureToPixel(imageFrameList)
                pixelsToBitmap()
            } catch (exception: Exception) {
                Timber.e(exception)
                stateStore.updateState { state -> state.copy(isCalculate = false) }
                null
            }
            stateStore.updateState { state -> state.copy(
                imageFrame = imageFrame,
                imageFrameList = imageFrameList,
                imageBitmap = imageBitmap,
                isCalculate = false
            ) }
        }
    }

    fun updateIsWork(isWork: Boolean) {
        Timber.d("updateIsWork isWork - $isWork")
        stateStore.updateState { state -> state.copy(isWork = isWork) }
    }

    private fun temperatureToPixel(imageFrameList: List<String>) {
        var intArray: IntArray?
        for (y in 0..23) {
            for (x in 0..31) {
                // Rows arrive bottom-up, so flip vertically
                val index = ((23 - y) * 32) + x
                intArray = try {
                    val stringData = imageFrameList[index]
                    val dataFlot: Float? = stringData.toFloatOrNull()
                    colorCell(dataFlot)
                } catch (exception: Exception) {
                    Timber.e(exception)
                    null
                }
                intArray?.let {
                    pixels[x][y] = it
                }
            }
        }
    }

    /**
     * Builds a fresh bitmap on each call, taking the first two values of each cell as red and
     * green.
     */
    private fun pixelsToBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888)
        for (x in 0..31) {
            for (y in 0..23) {
                val pixel: IntArray = pixels[x][y]
                val rgb = Color(pixel[0], pixel[1], 3)
                val color: Int = rgb.toArgb()
                bitmap.setPixel(x, y, color)
            }
        }
        return bitmap
    }

    /**
     * Maps a reading on a 0 to 60 scale with midpoint 30 to a red and green pair, or to null when
     * unparsable. For example, 45 gives 255 and 255 * 15 / 30 = 127, while 15 gives 127 and 255.
     * Values outside the range clamp to 0 or 255.
     */
    private fun colorCell(heatInput: Float?): IntArray? {
        return heatInput?.let { heat ->
            val lowestHeat = 0
            val highestHeat = 60.0
            val averHeat = (lowestHeat + highestHeat) / 2
            if (heat > averHeat) {
                intArrayOf(255, (255 * ((highestHeat - heat) / averHeat.toFloat())).toInt().coerceIn(0, 255))
            } else {
                intArrayOf((255 * (heat / averHeat)).toInt().coerceIn(0, 255), 255)
            }
        }
    }

    companion object {
        /**
         * 32 columns times 24 rows.
         */
        const val ARRAY_CORRECT_SIZE = 768
        const val IR_ARRAY_PRINT_AT = "IR ARRAY PRINT AT"
        const val IR_ARRAY_PRINT_FRAME = "IR ARRAY PRINT FRAME"
    }
}
